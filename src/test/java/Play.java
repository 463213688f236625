import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs GameMidlet in MicroEmulator in-process, without a window, and drives its canvas from the
 * emulator's event thread, as the phone's keys do.
 */
class Play {
	static GameMidlet midlet;
	static ArenaCanvas canvas;

	interface Check {
		boolean ok() throws Exception;
	}

	interface Step {
		void run() throws Exception;
	}

	/**
	 * One emulator serves every test in the JVM, so state carries over from test to test; later
	 * calls return at once.
	 */
	static synchronized void start() throws Exception {
		if (midlet != null) {
			return;
		}
		// The system class loader makes the game share the test's classes, so static fields such
		// as ArenaCanvas.screen are the ones the tests read.
		Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "128", "128", "GameMidlet"});
		midlet = (GameMidlet) ((Common) MIDletBridge.getMicroEmulator()).getLauncher().getCurrentMIDlet();
		canvas = midlet.canvas;
		waitFor(() -> ArenaCanvas.screen == ArenaCanvas.INTRO_SCREEN);
	}

	/** Runs a step on the event thread, between two of the game's paints, and waits for it. */
	static void serially(Step step) throws Exception {
		Throwable[] failure = new Throwable[1];
		boolean[] done = new boolean[1];
		midlet.display.callSerially(() -> {
			try {
				step.run();
			} catch (Throwable e) {
				failure[0] = e;
			}
			// Done is set even after a failure, so the caller never waits out the full 10 s.
			synchronized (done) {
				done[0] = true;
				done.notifyAll();
			}
		});
		synchronized (done) {
			long end = System.currentTimeMillis() + 10000;
			while (!done[0] && System.currentTimeMillis() < end) {
				done.wait(100);
			}
		}
		// The step's failure is rethrown here, so an assertion that fails on the event thread
		// fails the test.
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		}
		if (failure[0] != null) {
			throw (Exception) failure[0];
		}
		if (!done[0]) {
			throw new AssertionError("the event thread did not run the step");
		}
	}

	/** One press and release of a key. */
	static void press(int key) throws Exception {
		serially(() -> {
			canvas.keyPressed(key);
			canvas.keyReleased(key);
		});
	}

	static void press(int key, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			press(key);
		}
	}

	static void waitFor(Check check) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		// The check runs on the test thread, polling every 20 ms for up to 15 s.
		while (!check.ok()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the game did not reach the state in time");
			}
			Thread.sleep(20);
		}
	}

	/** From the title screen, or any menu page of the main menu, to the main menu. */
	static void mainMenu() throws Exception {
		start();
		if (ArenaCanvas.screen == ArenaCanvas.INTRO_SCREEN) {
			press(-6);
		}
		serially(() -> {
			// Setting the screen directly reaches the menu from any page, not only the title.
			ArenaCanvas.screen = ArenaCanvas.MAIN_MENU;
			canvas.gameInProgress = false;
			canvas.selected = 1;
		});
	}

	/** Main menu, Load game, New game, then key 5 skips the duel intro: round 1 is on. */
	static Arena newGame() throws Exception {
		mainMenu();
		press(Canvas.KEY_NUM5);
		press(Canvas.KEY_NUM5);
		waitFor(() -> canvas.game.duelActive && canvas.game.frame >= 0);
		press(Canvas.KEY_NUM5);
		return canvas.game;
	}
}
