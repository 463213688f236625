/*
 * Drives the exit confirmation both ways from the main menu: the right soft key cancels it, and
 * the left one ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitNoGoesBackToTheMenuAndYesEndsTheMidlet() throws Exception {
		Play.mainMenu();
		Play.press(-1);
		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.EXIT_CONFIRM, ArenaCanvas.screen);
		Play.press(-7);
		assertEquals(ArenaCanvas.MAIN_MENU, ArenaCanvas.screen);
		assertEquals(7, Play.canvas.selected);

		Play.press(Canvas.KEY_NUM5);
		assertNotNull(MIDletBridge.getMIDletContext(Play.midlet));
		Play.press(-6);
		// Polls until the emulator drops the MIDlet's context, and fails once waitFor's time limit
		// passes.
		Play.waitFor(() -> MIDletBridge.getMIDletContext(Play.midlet) == null);
	}
}
