/*
 * Runs the game as a MIDlet that builds one ArenaCanvas at construction and shows it whenever the
 * app starts. showNameEntry swaps in a form with a short name field and a Save command.
 * commandAction writes the current game score and the typed name into index 0 of the canvas's
 * score arrays, saves them through canvas.storage and marks the game over. Every command returns
 * the display to the canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements CommandListener{
	public Display display = null;
	public ArenaCanvas canvas = null;
	private Form form;
	TextField nameField;
	private Command saveCommand;
	
	
	public GameMidlet() {
		this.display = Display.getDisplay(this);
		canvas = new ArenaCanvas(this);
	}
	
	public void showCanvas() {
		display.setCurrent(canvas);
	}

	protected void startApp() {
		showCanvas();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		System.gc();
		display.setCurrent(null);
	}
	
	public void showNameEntry() {
	    
		form = new Form("    High Score    ");
	    form.append("Please Enter Name");
	    // The field holds at most three characters of any kind.
	    nameField = new TextField("", "", 3, TextField.ANY);
	    form.append(nameField);
	    // Save is given the BACK type because commandAction saves only for BACK commands; any
	    // other command returns to the canvas without saving.
	    saveCommand = new Command("Save", Command.BACK, 1);
	    form.addCommand(saveCommand);
	    form.setCommandListener(this);
	    display.setCurrent(form);
	}

	public void commandAction(Command c, Displayable d) {
		if(c.getCommandType()==Command.BACK) {
	 		// The new entry always replaces index 0 of both arrays before the save.
	 		canvas.scoreValues[0] = canvas.game.score;
	 		canvas.scoreNames[0] = nameField.getString();
	 		canvas.storage.saveScores(canvas.scoreValues,canvas.scoreNames);
	 		canvas.gameInProgress = false;
	 		// The high score screen is the one the canvas shows next; the game is marked over first
	 		// so the canvas does not resume play.
	 		ArenaCanvas.screen = ArenaCanvas.HIGHSCORE_SCREEN;
		}
		// Runs for every command, saved or not, so the form never stays on screen after a command.
		display.setCurrent(canvas);
		System.gc();
	}
	
	public void quit() {
		destroyApp(true);
		this.notifyDestroyed();
	}
}
