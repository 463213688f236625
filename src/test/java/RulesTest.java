/*
 * Exercises the record stores, Rect's overlap test and Arena.shiftRecords directly, running the
 * store cases on the event thread.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The rules under the jobs: the record stores, collisions and the high score table. */
public class RulesTest {
	@Test
	public void gameStateReadsBackInTheOrderItIsWrittenAndIsNullWithoutStoreOrRecord() throws Exception {
		Play.start();
		RecordStorage storage = Play.canvas.storage;
		Play.serially(() -> {
			// Records read back as round, power, score and lives, in the order passed, and a
			// second save replaces the first.
			storage.saveGameState(3, 70, 450, 2);
			assertArrayEquals(new int[] {3, 70, 450, 2}, storage.loadGameState());
			storage.saveGameState(4, 65, 500, 3);
			assertArrayEquals(new int[] {4, 65, 500, 3}, storage.loadGameState());

			storage.deleteGameState();
			assertNull(storage.loadGameState());
			// An existing but empty GameState store still reads as null.
			RecordStore.openRecordStore("GameState", true).closeRecordStore();
			assertNull(storage.loadGameState());
		});
	}

	@Test
	public void soundSettingDefaultsToOnAndKeepsWhatWasSaved() throws Exception {
		Play.start();
		RecordStorage storage = Play.canvas.storage;
		Play.serially(() -> {
			try {
				// Ignoring the exception lets the test run when the store is already gone.
				RecordStore.deleteRecordStore("setting");
			} catch (Exception e) {
			}
			ArenaCanvas.soundOn = 0;
			// Without a stored setting, sound comes back on, as 1.
			storage.loadSetting();
			assertEquals(1, ArenaCanvas.soundOn);

			ArenaCanvas.soundOn = 0;
			storage.saveSetting();
			ArenaCanvas.soundOn = 1;
			storage.loadSetting();
			assertEquals(0, ArenaCanvas.soundOn);
		});
	}

	@Test
	public void rectanglesMeetWhenACornerOfTheOtherLiesInside() {
		Rect box = new Rect(0, 0, 10, 10);
		assertTrue(box.intersects(new Rect(5, 5, 20, 20), 0));
		// The other rectangle's top-right corner, (5, 6), lies inside the box.
		assertTrue(box.intersects(new Rect(-15, 6, 20, 20), 0));
		assertFalse(box.intersects(new Rect(20, 20, 5, 5), 0));
		// A margin of 5 keeps the corner at (6, 6) from counting.
		assertFalse(box.intersects(new Rect(6, 6, 20, 20), 5));
		// the other's bottom-left corner is its own x and its own bottom
		assertTrue(box.intersects(new Rect(3, -20, 30, 25), 0));
		// Here the bottom is -8 + 3 = -5, outside the box, where the line above has -20 + 25 = 5,
		// inside it.
		assertFalse(box.intersects(new Rect(2, -8, 20, 3), 0));
	}

	@Test
	public void aScoreReachingTheTopShiftsTheTableAndZeroNeverDoes() throws Exception {
		Play.start();
		ArenaCanvas canvas = Play.canvas;
		Arena arena = canvas.game;
		canvas.scoreValues = new int[] {640, 356, 224, 150, 100};
		canvas.scoreNames = new String[] {"Jax", "Aax", "Bob", "Dan", "Bui"};

		arena.score = 639;
		// A score one below the top returns 0 and places nowhere; a score equal to the top returns
		// 1 and pushes every entry down one, dropping the last.
		assertEquals(0, arena.shiftRecords());
		arena.score = 640;
		assertEquals(1, arena.shiftRecords());
		assertArrayEquals(new int[] {640, 640, 356, 224, 150}, canvas.scoreValues);
		assertArrayEquals(new String[] {"Jax", "Jax", "Aax", "Bob", "Dan"}, canvas.scoreNames);

		// A zero score returns 0 even against a table of zeros.
		canvas.scoreValues = new int[5];
		arena.score = 0;
		assertEquals(0, arena.shiftRecords());
	}
}
