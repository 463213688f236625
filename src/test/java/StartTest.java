/*
 * Checks a first run of the shared emulator; name order runs the start test before the title test,
 * whose left soft key leaves the title screen behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A first run: the start, the title and the main menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	@Test
	public void startLoadsImagesScoresAndSettingAndShowsTheTitle() throws Exception {
		Play.start();
		ArenaCanvas canvas = Play.canvas;
		assertEquals(ArenaCanvas.INTRO_SCREEN, ArenaCanvas.screen);
		assertNotNull(ArenaCanvas.arenaImage);
		assertNotNull(canvas.playerFrames[13]);
		assertNotNull(canvas.enemyFrames[3]);
		assertNotNull(canvas.arrowFrames[2]);
		assertNotNull(canvas.crowdFrames[1]);
		assertNotNull(SoundManager.lightningSound);
		assertEquals("Jax", canvas.scoreNames[0]);
		assertEquals(1, ArenaCanvas.soundOn);
		// progress equal to progressTotal means all loading finished before the title showed.
		assertEquals(canvas.progressTotal, canvas.progress);
	}

	@Test
	public void titleLeftSoftKeyOpensTheMainMenuWhoseSevenEntriesWrap() throws Exception {
		Play.start();
		Play.press(-6);
		assertEquals(ArenaCanvas.MAIN_MENU, ArenaCanvas.screen);
		assertEquals(1, Play.canvas.selected);
		// From entry 1, -1 wraps to entry 7 and -2 wraps back, and six -2 presses then walk to 7.
		Play.press(-1);
		assertEquals(7, Play.canvas.selected);
		Play.press(-2);
		assertEquals(1, Play.canvas.selected);
		Play.press(-2, 6);
		assertEquals(7, Play.canvas.selected);
	}
}
