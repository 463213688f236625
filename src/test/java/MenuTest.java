/*
 * Opens each main-menu page through its entry, pages through it with key 5, and checks which entry
 * stays selected on the way back. The score and setting pages are also checked against their
 * record stores. Entries count from 1: 2 is help, 3 controls, 4 high scores and 5 settings.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStream;
import java.util.Scanner;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The main menu's pages: high scores, help, about, controls, settings. */
public class MenuTest {
	/**
	 * The table a first run shows, highest first.
	 */
	static final int[] DEFAULT_VALUES = {640, 356, 224, 150, 100};
	static final String[] DEFAULT_NAMES = {"Jax", "Aax", "Bob", "Dan", "Bui"};

	/** Opens the main menu's entry at the given position, counting from 1. */
	static void open(int entry) throws Exception {
		Play.mainMenu();
		// Starting from entry 1, each -2 press moves one entry down.
		Play.press(-2, entry - 1);
		Play.press(Canvas.KEY_NUM5);
	}

	static void assertLinesShown(String file) {
		InputStream in = MenuTest.class.getResourceAsStream(file);
		// The \A delimiter makes the whole stream one token; the file's last character is then
		// dropped and the rest is split on ~ into lines.
		String text = new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next();
		String[] expected = text.substring(0, text.length() - 1).split("~");
		// Slots past the file's lines must be null.
		for (int i = 0; i < Play.canvas.helpLines.length; i++) {
			assertEquals(i < expected.length ? expected[i] : null, Play.canvas.helpLines[i]);
		}
	}

	@Test
	public void highScoresShowTheDefaultTableSortedAndKeptInTheStore() throws Exception {
		open(4);
		assertEquals(ArenaCanvas.HIGHSCORE_SCREEN, ArenaCanvas.screen);
		assertArrayEquals(DEFAULT_VALUES, Play.canvas.scoreValues);
		assertArrayEquals(DEFAULT_NAMES, Play.canvas.scoreNames);

		// Emptying the arrays and reloading proves the defaults were written to the store.
		Play.serially(() -> {
			Play.canvas.scoreValues = new int[5];
			Play.canvas.scoreNames = new String[5];
			Play.canvas.storage.loadScores();
		});
		assertArrayEquals(DEFAULT_VALUES, Play.canvas.scoreValues);
		assertArrayEquals(DEFAULT_NAMES, Play.canvas.scoreNames);

		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.MAIN_MENU, ArenaCanvas.screen);
		assertEquals(4, Play.canvas.selected);
	}

	@Test
	public void helpAndAboutShowTheirFilesPageByPageAndGoBackToTheirMenu() throws Exception {
		open(2);
		assertEquals(ArenaCanvas.HELP_SCREEN, ArenaCanvas.screen);
		assertLinesShown("/help.txt");
		// After two presses helpPage is 2, and the next press leaves help and releases helpLines.
		Play.press(Canvas.KEY_NUM5, 2);
		assertEquals(2, Play.canvas.helpPage);
		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.MAIN_MENU, ArenaCanvas.screen);
		assertEquals(2, Play.canvas.selected);
		assertNull(Play.canvas.helpLines);

		// About from the in-game menu, where it is the seventh entry
		Play.serially(() -> {
			// Puts the canvas on the in-game menu without playing, with About selected.
			ArenaCanvas.screen = ArenaCanvas.MENU_SCREEN;
			Play.canvas.gameInProgress = true;
			Play.canvas.selected = 7;
		});
		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.ABOUT_SCREEN, ArenaCanvas.screen);
		assertLinesShown("/about.txt");
		// About has two pages, and the second key 5 returns to the in-game menu, not the main one.
		Play.press(Canvas.KEY_NUM5);
		assertEquals(1, Play.canvas.helpPage);
		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.MENU_SCREEN, ArenaCanvas.screen);
		assertEquals(7, Play.canvas.selected);
	}

	@Test
	public void controlsShowTwoPagesThenGoBack() throws Exception {
		open(3);
		assertEquals(ArenaCanvas.CONTROLS_SCREEN, ArenaCanvas.screen);
		assertEquals(0, Play.canvas.controlsPage);
		Play.press(Canvas.KEY_NUM5);
		assertEquals(1, Play.canvas.controlsPage);
		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.MAIN_MENU, ArenaCanvas.screen);
		assertEquals(3, Play.canvas.selected);
		assertEquals(0, Play.canvas.controlsPage);
	}

	@Test
	public void settingsSaveTheSoundToggleAndResetTheHighScores() throws Exception {
		open(5);
		assertEquals(ArenaCanvas.SETTING_SCREEN, ArenaCanvas.screen);
		Play.serially(() -> ArenaCanvas.soundOn = 1);
		// Key 5 on the page's first selection turns sound off, and the reload below shows it was
		// saved.
		Play.press(Canvas.KEY_NUM5);
		assertEquals(0, ArenaCanvas.soundOn);
		Play.serially(() -> {
			ArenaCanvas.soundOn = 1;
			Play.canvas.storage.loadSetting();
		});
		assertEquals(0, ArenaCanvas.soundOn);

		Play.serially(() -> {
			Play.canvas.scoreValues[0] = 999;
			Play.canvas.scoreNames[0] = "Zed";
			Play.canvas.storage.saveScores(Play.canvas.scoreValues, Play.canvas.scoreNames);
		});
		// The next settings entry resets the table to the defaults in the store as well, since the
		// changed table had been saved.
		Play.press(-2);
		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.HIGHSCORE_SCREEN, ArenaCanvas.screen);
		assertArrayEquals(DEFAULT_VALUES, Play.canvas.scoreValues);
		assertArrayEquals(DEFAULT_NAMES, Play.canvas.scoreNames);
	}

	@Test
	public void menusTakeOnePressPerKeyUntilItIsReleased() throws Exception {
		Play.mainMenu();
		// Neither a repeat nor a second press before the release moves the selection again; a
		// press counts again only after the release.
		Play.serially(() -> {
			Play.canvas.keyPressed(-2);
			Play.canvas.keyRepeated(-2);
			Play.canvas.keyPressed(-2);
		});
		assertEquals(2, Play.canvas.selected);
		Play.serially(() -> {
			Play.canvas.keyReleased(-2);
			Play.canvas.keyPressed(-2);
			Play.canvas.keyReleased(-2);
		});
		assertEquals(3, Play.canvas.selected);
	}
}
