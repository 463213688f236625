/*
 * Runs a phone game's whole user interface on one full-screen canvas: a loading bar, a scrolling
 * title, menus, paged text, settings, high scores, an exit prompt and the play view, which it
 * hands to game.render. The constructor starts a Loader thread that builds storage, loads the
 * images and creates the game. That thread then sets screen to the intro and starts run, a loop
 * that requests a repaint every frameDelay milliseconds. paint draws whichever screen the static
 * screen value selects, into backBuffer when the platform does not double buffer. keyPressed
 * changes screens by rewriting screen and selected, and during play it drives game and its player;
 * keyLock makes non-play screens act once per press until keyReleased clears it.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that draws every screen of the game and routes key presses by the static
 * screen value. Screen numbers are the constants below.
 */
class ArenaCanvas extends FullCanvas implements Runnable {

    /**
     * Assigned only near the end of Loader.run, so any screen whose drawing or keys touch it
     * (intro, play, new-or-resume) must stay unreachable until then; the LOADING_SCREEN state
     * keeps paint and keyPressed away from it.
     */
    Arena game;
    ImageLoader imageLoader;
    RecordStorage storage;

    /**
     * Milliseconds run sleeps between repaint requests; at 30 the loop asks for at most about 33
     * frames a second, fewer once drawing time is added.
     */
    public int frameDelay = 30;

    /**
     * Read once in the constructor; every layout calculation below uses these cached values.
     */
    public int screenWidth,  screenHeight;
    public boolean imagesLoaded = false;

    // Current screen
    public static int screen = 0;

    static int sharedState;

    // Text screens, menu screens, and pop-up dialog boxes
    final public static int LOADING_SCREEN = -1;
    /**
     * These values are compared only in the switch statements of paint and keyPressed, so each
     * must stay distinct; NEW_OR_RESUME and MENU_SCREEN lie outside the 0 to 8 range but follow
     * the same rule.
     */
    final public static int PLAY_SCREEN = 0;
    final public static int INTRO_SCREEN = 1;
    final public static int MAIN_MENU = 2;
    final public static int HIGHSCORE_SCREEN = 5;
    final public static int SETTING_SCREEN = 6;
    final public static int ABOUT_SCREEN = 7;
    final public static int EXIT_CONFIRM = 8;
    final public static int HELP_SCREEN = 3;
    final public static int CONTROLS_SCREEN = 4;    
    
    final public static int NEW_OR_RESUME = 21;
    /**
     * Drawn by the same drawMainMenu as MAIN_MENU but reached with gameInProgress true, so its
     * list gains "Continue" as the first row and each of its selection numbers is one higher than
     * the same entry on MAIN_MENU.
     */
    final public static int MENU_SCREEN = 101;
    
    // Key codes for the fire and arrow keys
    protected int keyFire;
    /**
     * Filled in the constructor from getKeyCode, so they hold whatever codes the device maps to
     * these game actions; keyPressed tests them next to fixed numeric codes.
     */
    protected int keyLeft;
    protected int keyRight;
    protected int keyUp;
    protected int keyDown;
    protected int keyGameA;

    // For double buffering
    Image backBuffer;

    /**
     * Cleared by run just before it requests a repaint and set again once its sleep ends.
     */
    public static boolean frameReady = false;

    // Text for about and help screens
    String[] helpLines;
    /**
     * Page index for the text screens: the help text uses pages 0 to 2, the about text pages 0 and
     * 1, and each way out resets it to 0.
     */
    int helpPage = 0;
    /**
     * pageCount and several fields below are never read by the methods shown.
     */
    int pageCount = 0;

    // Intro and main menu screen effects
    int selected = 1; // Current menu selection

    /**
     * Holds 0 or 1; the settings screen flips it and persists it with storage.saveSetting, and
     * drawSettings shows "Sound on" only for 1.
     */
    static int soundOn = 0;

    // Used in showing main menu or game loader
    int menuStart;
    /**
     * menuStart is set by drawMainMenu to the first entry drawn: 0 while a game is in progress so
     * "Continue" shows, otherwise 1. menuCount becomes the entry count, 8.
     */
    int menuCount;
    /**
     * Decides whether the menu offers "Continue" and, on every sub-screen, whether leaving returns
     * to MAIN_MENU or MENU_SCREEN and with which row highlighted.
     */
    boolean gameInProgress=false;

    SoundManager sounds; // Sound player
    
    // Owning MIDlet
    GameMidlet midlet;
    private Loader loader = null;

    // Scroll speed for the intro screen
    final int scrollStep = 2;

    // Arrays used to store all frames for an animation
    public static Image arenaImage;
    public Image[] playerFrames;
    public Image[] gladiatorFrames;
    public Image[] sceneFrames;
    public Image[] enemyFrames;
    public Image scoreboardImage;
    public Image healthImage;
    public Image[] crowdFrames;    
    public Image[] fireFrames;
    public Image logoImage;
    public Image[] dustFrames;
    public Image[] snakeFrames;
    public Image[] arrowFrames;

    public Image titleImage;
    public Image swordImage;
    public Image[] spareFrames;

    // Used to display progress while loading images
    int progressTotal = 22;
    /**
     * Counts finished loading steps; drawLoading scales it against progressTotal, and Loader.run
     * sets it to progressTotal once loading ends.
     */
    int progress = 0;

    Image menuArt;
    private Thread t;
    boolean ready = false;
    /**
     * drawTitle reads and flips this to bounce the arena backdrop between its two turning points.
     */
    int scrollDir = 0;
    // 0: scrolling toward the leftmost point  1: toward the rightmost point

    // High score list
    static int maxScores = 5;
    /**
     * Both score arrays get maxScores slots in the constructor, and drawHighScores prints every
     * slot, so they must stay at least that long.
     */
    String[] scoreNames;
    int[] scoreValues;
    /**
     * Set by each accepted key during play and cleared by keyReleased while the play screen is
     * showing.
     */
    public static boolean keyHeld = false;

    DirectGraphics dg;
    DeviceControl deviceControl;

    // Anchor for menu entries
    private int menuAnchor = Graphics.TOP | Graphics.HCENTER;

    private int spareValue;
    private int idleTicks = 0;
    private int spareCount = 0;
    int controlsPage = 0;
    /**
     * 1 after a key press has been handled and 0 after any key release; keyPressed ignores presses
     * on non-play screens while it is 1.
     */
    int keyLock = 0;

    /** Creates a new instance of ArenaCanvas */
    public ArenaCanvas(GameMidlet midlet) {
        // The first paint then draws only the loading bar, which needs none of the objects the
        // loader has yet to create.
        screen = LOADING_SCREEN;

        this.midlet = midlet;

        screenWidth = getWidth();
        screenHeight = getHeight();

        keyFire = getKeyCode(FIRE);
        keyLeft = getKeyCode(LEFT);
        keyRight = getKeyCode(RIGHT);
        keyUp = getKeyCode(UP);
        keyDown = getKeyCode(DOWN);

        // Screens are composed off-screen only when the platform does not buffer itself; paint
        // then copies the finished image in one draw.
        if (!isDoubleBuffered()) {
            backBuffer = Image.createImage(screenWidth, screenHeight);
        }

        // Slots start as null names and zero scores until storage.loadScores fills them on the
        // loader thread.
        scoreNames = new String[maxScores];
        scoreValues = new int[maxScores];

        // Must come last: the Loader constructor starts its thread at once, and that thread's
        // drawing and loading read the screen size and key fields set above.
        loader = new Loader(this);
    }

    // Loads the about (0) or help (any other value) text file
    public void loadText(int textType) {
        String textFile = null;

        // Any textType other than 0 selects the help file.
        if (textType == 0) {
            textFile = "about.txt";
            // about.txt may supply up to 15 lines and help.txt up to 30; drawTextScreen shows them
            // 8 to a page.
            helpLines = new String[15]; // 2 pages of info
        } else {
            textFile = "help.txt";
            helpLines = new String[30]; // 3 pages of info
        }

        int lineNum = 0;

        try {
            InputStream is = getClass().getResourceAsStream("/" + textFile);

            StringBuffer inBuffer = new StringBuffer();
            // Bytes are read one at a time, and each is turned into a String on its own before it
            // is appended.
            byte[] charBuffer = new byte[1];

            // Only a tilde ends a line, so characters after the last tilde are never stored and
            // any line-break bytes in the file become part of the next line's text.
            int endChar = 126; // the tilde ends a line

            // read data in from file, add to array
            while (is.read(charBuffer) != -1) {
                if (charBuffer[0] == endChar) {
                    helpLines[lineNum] =
                            inBuffer.toString() + "";

                    lineNum++;
                    inBuffer = new StringBuffer();
                } else {
                    inBuffer.append(new String(charBuffer));
                }
            }

            is.close();

        } catch (IOException ioe) {
            // Lines read before an IOException stay in helpLines and the rest stay null, which
            // drawTextScreen treats as the end of the text.
            ioe.printStackTrace();
        }

    }

    // Releases the fire and snake effect images
    public void releaseEffectImages() {
        // Only the slots are nulled, so both arrays stay non-null; any exception is ignored, and
        // System.gc afterwards asks the VM to reclaim the images.
        try {
            int i = 0;
            int len = 0;
            {
                if (fireFrames != null) {
                    len = fireFrames.length;
                    for ( i=0; i<len; i++) {
                        fireFrames[i] = null;
                    }
                }

                if (snakeFrames != null) {
                    len = snakeFrames.length;
                    for ( i=0; i<len; i++) {
                        snakeFrames[i] = null;
                    }
                }
            }
        } catch (Exception e) {
        }

        System.gc();
    }

    /**
     * Needs imageLoader, which is set only after loading completes; calling it earlier fails on
     * null.
     */
    public void loadEffectImages () { // released after use by call to releaseEffectImages
        // The first row holds two fire paths that go into fireFrames and the second holds three
        // snake paths for snakeFrames; each array length below matches its row.
        String[][] effects = {{"/Xtra/fire1.png", "/Xtra/fire2.png"}, {"/Xtra/snake1.png", "/Xtra/snake2.png", "/Xtra/snake3.png"}};
        fireFrames = new Image[2];
         snakeFrames= new Image[3];
        imageLoader.loadImages(effects[0], fireFrames);
        imageLoader.loadImages(effects[1], snakeFrames);
    }

    public void releaseSceneImages() { // release the scene images
        // Relies on sceneFrames being non-null, which loadImages ensures by creating it with 7
        // empty slots.
        int len = sceneFrames.length;
        for (int i = 0; i < len; i++) {
            sceneFrames[i] = null;
        }
        System.gc();
    }

    // Loads all game images--this takes several seconds to do
    public void loadImages() {
        try {
            // Each stage ends with repaint and serviceRepaints, which on this loader thread draw
            // the loading bar before the next image is decoded; the 22 progress++ calls bring
            // progress exactly to progressTotal.
            arenaImage = Image.createImage("/arena.png");
            repaint();
            serviceRepaints();
            progress++;

            repaint();
            serviceRepaints();
            progress++;            
              gladiatorFrames = new Image[1];
            gladiatorFrames[0] = Image.createImage("/Player/gladiator.png");

            // Fourteen animation slots, of which slots 4, 10 and 11 share the image in slot 0 and
            // slot 8 shares slot 7, so frame numbers stay fixed while fewer images are decoded.
            playerFrames = new Image[14];
            playerFrames[0] = Image.createImage("/Player/a1.png");
            playerFrames[1] = Image.createImage("/Player/jump.png");

            playerFrames[2] = Image.createImage("/Player/w1.png");
            playerFrames[3] = Image.createImage("/Player/w2.png");
            playerFrames[4] = playerFrames[0];

            playerFrames[5] = Image.createImage("/Player/a2.png");
            playerFrames[6] = Image.createImage("/Player/a3.png");

            playerFrames[7] = Image.createImage("/Player/h1.png");
            playerFrames[8] = playerFrames[7];
            playerFrames[9] = Image.createImage("/Player/h3.png");

            playerFrames[10] = playerFrames[0];
            playerFrames[11] = playerFrames[0];
            playerFrames[12] = Image.createImage("/Player/duck.png");
            playerFrames[13] = Image.createImage("/Player/icon.png");

            repaint();
            serviceRepaints();

            progress++;

            titleImage = Image.createImage("/title.png");

            repaint();
            serviceRepaints();

            progress++;

            repaint();
            serviceRepaints();

            progress++;

            // sceneFrames, fireFrames, dustFrames and snakeFrames only get empty slots here;
            // loadEffectImages later fills the fire and snake slots.
            sceneFrames = new Image[7];

            repaint();
            serviceRepaints();

            progress++;

            swordImage = Image.createImage("/Player/SWORD2.png");

            repaint();
            serviceRepaints();

            progress++;

            scoreboardImage = Image.createImage("/scoreboard.png");

            repaint();
            serviceRepaints();

            progress++;

            healthImage = Image.createImage("/health.png");

            repaint();
            serviceRepaints();

            progress++;

            enemyFrames = new Image[4];
            enemyFrames[0] = Image.createImage("/Enemy/en_n1.png");
            enemyFrames[1] = Image.createImage("/Enemy/en_n2.png");
            enemyFrames[2] = Image.createImage("/Enemy/en_h1.png");
            enemyFrames[3] = Image.createImage("/Enemy/en_d1.png");

            repaint();
            serviceRepaints();

            progress++;

            crowdFrames = new Image[2];
            crowdFrames[0] = Image.createImage("/crowd1.png");

            repaint();
            serviceRepaints();

            progress++;

            crowdFrames[1] = Image.createImage("/crowd2.png");

            repaint();
            serviceRepaints();

            progress++;

            fireFrames = new Image[2];


            repaint();
            serviceRepaints();

            progress++;

            repaint();
            serviceRepaints();

            progress++;

            dustFrames = new Image[2];

            repaint();
            serviceRepaints();

            progress++;

            arrowFrames = new Image[3];
            arrowFrames[0] = Image.createImage("/Xtra/arrow1.png");
            arrowFrames[1] = Image.createImage("/Xtra/arrow2.png");
            arrowFrames[2] = Image.createImage("/Xtra/arrow3.png");

            repaint();
            serviceRepaints();

            progress++;

            snakeFrames = new Image[3];

            repaint();
            serviceRepaints();

            progress++;

            repaint();
            serviceRepaints();

            progress++;

            repaint();
            serviceRepaints();

            progress++;

            repaint();
            serviceRepaints();

            progress++;

            repaint();
            serviceRepaints();

            progress++;

            repaint();
            serviceRepaints();

            progress++;

            // Created last, so an IOException from any image above skips this and every image
            // after the failing one, leaving them null.
            sounds=new SoundManager(this);
        } catch (IOException e) {
        }
    }

    // Redraws game screen during idle time
    public final void run() {
        // Loops for the life of the thread; repaint only queues a paint, so the drawing happens
        // later on the UI thread.
        while (true) {
            frameReady = false;
            repaint();

            try {
                Thread.sleep(frameDelay);
                notify();
            } catch (Exception e) {
            }

            // Reached after every sleep, whether or not it threw.
            frameReady = true;
        }
    }

    /**
     * Methods from LCDUI superclass
     * Called when application is paused so game loop can be paused
     */
    protected void hideNotify() 
    {
        // When the game is hidden mid-play it lands on the in-game menu, with gameInProgress set
        // so that "Continue" appears and can resume play.
        if (screen == PLAY_SCREEN)
        {
            screen = MENU_SCREEN;
            gameInProgress = true;
        }
    }

    // Shows progress as each image loads
    public void drawLoading(Graphics g) {
        // Draws a black screen with the logo, once loaded, centred above a 100 by 6 pixel bar
        // placed 20 pixels above the bottom.
        g.setColor(0X000000);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // The logo is loaded by the Loader constructor after its thread has already started, so
        // early loading frames may be drawn without it.
        if (logoImage != null) {
            g.drawImage(logoImage, screenWidth / 2 - logoImage.getWidth() / 2, screenHeight / 2 - logoImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

        g.setColor(0XFFFFFF);
        g.fillRect(10, screenHeight - 20, 100, 6);

        g.setColor(0XFF0000);

        // 100 / 22 is 4 in integer division, so the red fill grows 4 pixels per step; at progress
        // 21 it would be only 84 pixels wide.
        g.fillRect(10, screenHeight - 20, (100 / progressTotal) * progress, 6);

        // From progress 21 on, the whole 100 pixels are filled, covering the 12 pixels lost to
        // that integer division.
        if (progress >= progressTotal - 1) {
            g.fillRect(10, screenHeight - 20, 100, 6);
        }

        g.setColor(0XFCFF00);
        g.drawRect(10, screenHeight - 20, 100, 6);
    }

    // Draws the scrolling title screen
    public void drawTitle(Graphics g) {
        // The arena image and its mirrored copy sit in the bottom 67 pixels; sky is filled above
        // them and sand over the strip.
        int groundHeight = 67;
        // Both turning points centre the doubled backdrop and then offset it by 70 pixels. For
        // example, with a 176-pixel arena on a 128-pixel screen, -(352 - 128) / 2 is -112, so
        // leftmost is -42 and rightmost is -182.
        final int leftmost = -(arenaImage.getWidth() * 2 - screenWidth) / 2 + 70;
        final int rightmost = -(arenaImage.getWidth() * 2 - screenWidth) / 2 - 70;
        DirectGraphics directGraphics = DirectUtils.getDirectGraphics(g);

        g.setColor(0X7FFAFF);
        g.fillRect(0, 0, screenWidth, screenHeight - groundHeight);

        g.setColor(0XFFE3AD);
        g.fillRect(0, screenHeight - groundHeight, screenWidth, screenHeight);

        // Change game scroll direction to keep on-screen for title screen
        if (Math.abs(game.scrollX - leftmost) > game.scrollStep && scrollDir == 0) {
            game.walkBackward();
        } else if (Math.abs(game.scrollX - leftmost) <= game.scrollStep) {
            scrollDir = 1;
            game.walkForward();
        } else if (Math.abs(game.scrollX - rightmost) > game.scrollStep && scrollDir == 1) {
            game.walkForward();
        } else if (Math.abs(game.scrollX - rightmost) <= game.scrollStep) {
            scrollDir = 0;
            game.walkBackward();
        }

        // Arena is wider than screen, and will scroll side to side each time
        g.drawImage(arenaImage, game.scrollX, screenHeight - groundHeight, Graphics.TOP | Graphics.LEFT);
       // A mirrored copy is drawn directly to the right of the original, so the backdrop is twice
       // the arena width, as the turning points assume.
       directGraphics.drawImage(arenaImage, game.scrollX + arenaImage.getWidth(), screenHeight - groundHeight, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

        g.drawImage(titleImage, screenWidth / 2, 5, Graphics.TOP | Graphics.HCENTER);
        game.drawCrowd(g, screenHeight - groundHeight);

         // The gladiator is mirrored and anchored by its bottom-right corner 2 pixels inside the
         // screen corner.
         directGraphics.drawImage(gladiatorFrames[0], screenWidth - 2, screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM, DirectGraphics.FLIP_HORIZONTAL);

                // Runs on every title frame, so the sound manager is asked to play the title tune
                // at the repaint rate.
                sounds.playTitle();

        g.setColor(0X000000);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Start", 3, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
    }

    // Draws a box shape to hold text and menu items
    public void drawFrame(Graphics g) {
        // The gray fill shows only around a black panel inset 5 pixels; the panel stops 15 pixels
        // above the bottom, leaving room for the soft-key labels drawn in black.
        g.setColor(0XB0B0B0);

        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0X000000);
        g.fillRect(5, 5, screenWidth - 10, screenHeight - 20);

        // Trim outside corners for rounded appearance
        g.setColor(0XB0B0B0);

        // Gray 10-pixel circles over the four corners cut the corners of the black panel into
        // rounded ones.
        g.fillArc(0, 0, 10, 10, 0, 360);
        g.fillArc(screenWidth - 10, 0, 10, 10, 0, 360);
        g.fillArc(0, screenHeight - 20, 10, 10, 0, 360);
        g.fillArc(screenWidth - 10, screenHeight - 20, 10, 10, 0, 360);
    }

    // Draws a contained screen of info text; type 0 is the about text, any other the help text
    public void drawTextScreen(int type, Graphics g) {
        String leftLabel = "More";
        String rightLabel = "Menu";
        int textY = 20;
        int lineSkip = 11;
        int i = 0;

        int lastLine = 0;
        int firstLine = 0;
        int textX = 9;

        drawFrame(g);
        g.setColor(0XCCCCCC);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

        if (type == 0) {
            g.drawString("About", screenWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString("Help", screenWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
        }

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        switch (helpPage) {
            case 0:
                firstLine = 0;
                lastLine = 8;
                leftLabel = "More";
                break;
            case 1:
                firstLine = 8;
                if (type == 0) // 2 pages for about info
                {
                    lastLine = helpLines.length;
                    leftLabel = "Menu";
                    rightLabel = "";
                } else {
                    lastLine = 16;
                    leftLabel = "More";
                }
                break;
            case 2:
                firstLine = 16;
                lastLine = helpLines.length;
                leftLabel = "Menu";
                rightLabel = "";
                break;
        }

        // Drawing stops at the first null line as well as at lastLine, so a short file ends the
        // page early; each line drops 11 pixels from y 20.
        for (i = firstLine; i < lastLine && helpLines[i] != null; i++) {
            g.drawString(helpLines[i], textX, textY, Graphics.TOP | Graphics.LEFT);
            textY += lineSkip;
        }        
        
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0X000000);
        g.drawString(leftLabel, 3, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString(rightLabel, screenWidth - 3, screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);
    }

    // Draws the game controls screen
    private void drawControls(Graphics g) {
        drawFrame(g);

        int idx = 0;
        int delta = 12;
        int x = 10;
        int y = 24;
        String scName = null;

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0XCCCCCC);
        g.drawString("Controls", screenWidth / 2, 8, Graphics.TOP | Graphics.HCENTER);

        // idx++ inside each call both places the line and advances the row, so each line is drawn
        // 12 pixels below the one before; the header is lifted 4 pixels.
        g.drawString("Keys         Actions", x, y - 4 + delta *  (idx++), Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        if (controlsPage == 0) {
            g.drawString("Num4:     Move left", x, y + delta * (idx++), Graphics.TOP | Graphics.LEFT);
            g.drawString("Num6:     Move right", x, y + delta * (idx++), Graphics.TOP | Graphics.LEFT);
            g.drawString("Num2:     Jump", x, y + delta * (idx++), Graphics.TOP | Graphics.LEFT);
            g.drawString("Num5:     Attack", x, y + delta * (idx++), Graphics.TOP | Graphics.LEFT);
            g.drawString("Num7:     Jump &", x, y + delta * (idx++), Graphics.TOP | Graphics.LEFT);
            // These continuation lines are indented so they line up under the action text of the
            // row above.
            g.drawString("attack left", x + 48, y + delta * (idx++), Graphics.TOP | Graphics.LEFT);
            scName = "More";
        } else {
            g.drawString("Num9:    Jump & ", x, y + delta * (idx++), Graphics.TOP | Graphics.LEFT);
            g.drawString("attack right", x + 45, y + delta * (idx++), Graphics.TOP | Graphics.LEFT);

            g.drawString("Num8:    Duck", x, y + delta * (idx++), Graphics.TOP | Graphics.LEFT);
            g.drawString("Left soft key: Menu", x, y + delta * (idx++), Graphics.TOP | Graphics.LEFT);

            scName = "Menu";
        }

        g.setColor(0X000000);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString(scName, 3, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
    }


    // Draws the high score list
    public void drawHighScores(Graphics g) {
        int x = 25;
        int i = 0;

        drawFrame(g);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0XCCCCCC);
        g.drawString("High scores", screenWidth / 2, 20, Graphics.BOTTOM | Graphics.HCENTER);

        g.drawString("Name        Score", x, 28, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        // Rows start at y 40 and step 13 pixels, with the score 55 pixels to the right of the
        // name.
        for (i = 0; i < maxScores; i++) {
            g.drawString("" + scoreNames[i], x, 40 + i * 13, Graphics.TOP | Graphics.LEFT);
            g.drawString("" + scoreValues[i], x + 55, 40 + i * 13, Graphics.TOP | Graphics.LEFT);
        }

        g.setColor(0X000000);
        g.drawString("Menu", 3, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
    }

    public void drawSettings(Graphics g) {
        dg = DirectUtils.getDirectGraphics(g);

        int x = screenWidth / 2;
        int delta = 13;

        drawFrame(g);

        g.setColor(0XCCCCCC);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Settings", screenWidth / 2, 20, Graphics.TOP | Graphics.HCENTER);

        int y = 45;
        g.setColor(0XCCCCCC);

        if (soundOn == 1) {
            g.drawString("Sound on  ", x, y, menuAnchor);
        } else {
            g.drawString("Sound off ", x, y, menuAnchor);
        }
        g.drawString("Reset high scores", x, y + delta, menuAnchor);
        g.drawString("Menu", x, y + delta * 2, menuAnchor);

        g.setColor(0XCCCCCC);
        // The light bar sits behind row selected, for selected 1 to 3; for example, selected 2
        // puts its top at 45 + 13 - 2 = 56, and the switch redraws that row in black so it reads
        // on the bar.
        g.fillRect(15, y + delta * (selected - 1) - 2, 100, delta);
        g.setColor(0X000000);

        switch (selected) {
            case 1:
                if (soundOn == 1) {
                    g.drawString("Sound on  ", x, y, menuAnchor);
                } else {
                    g.drawString("Sound off ", x, y, menuAnchor);
                }
                break;
            case 2:
                g.drawString("Reset high scores", x, y + delta, menuAnchor);
                break;
            case 3:
                g.drawString("Menu", x, y + delta * 2, menuAnchor);
                break;
        }
        g.setColor(0X000000);
        g.drawString("Select", 3, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
    }

    public void drawNewOrResume(Graphics g) {
        int x,  y;
        x = screenWidth / 2;

          drawFrame(g);

        int delta = 13;
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0XCCCCCC);
        y = 25;
        g.drawString(" New game", x, y, menuAnchor);
        g.drawString(" Resume game", x, y + delta, menuAnchor);
        g.drawString(" Menu", x, y + delta * 2, menuAnchor);
        g.setColor(0XCCCCCC);
        // Same highlight scheme as the settings screen, 95 pixels wide; the selected row is
        // redrawn in black without its leading space.
        g.fillRect(15, y + delta * (selected - 1) - 2, 95, delta);
        g.setColor(0X000000);

        switch (selected) {
            case 1:
                g.drawString("New game", x, y, menuAnchor);
                break;
            case 2:
                g.drawString("Resume game", x, y + delta, menuAnchor);
                break;
            case 3:
                g.drawString("Menu", x, y + delta * 2, menuAnchor);
                break;
        }

        g.drawString("Select", 3, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }
    
    // Draws the contained main menu screen
    public void drawMainMenu(Graphics g) {
        String[] menuEntries = {"Continue", "Load game", "Help", "Game controls", "High scores", "Settings", "About", "Exit"};
        int x, y;
        int i;
        x = screenWidth / 2;
        int delta = 12;
        y = 15;

        menuCount = menuEntries.length;

        // The in-game list starts at "Continue" (index 0); the main list skips it, so entries
        // shift up one row and one number.
        if(gameInProgress)
        {
            menuStart = 0; // 1 with main menu
        } else {
            menuStart =1;
        }

        drawFrame(g);


        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        for (i = menuStart; i < menuCount; i++) {

            // selected maps to entry index selected when the list starts at 1 and to selected - 1
            // when it starts at 0, yet either way the bar lands on row selected - 1. For example,
            // "Help" is selected 2 on the main menu and 3 in game, both drawn at y 15 + 12 = 27.
            if(menuStart == 1) {
            if (i == selected) {
                g.setColor(0XCCCCCC);
                g.fillRect(15, y + delta * (selected - menuStart) - 2, 95, delta);
                g.setColor(0X000000);
            } else {
                g.setColor(0XCCCCCC);
            }
         } else {
                if (i == (selected - 1)) {
                g.setColor(0XCCCCCC);
                g.fillRect(15, y + delta * (selected - 1) - 2, 95, delta);
                g.setColor(0X000000);
            } else {
                g.setColor(0XCCCCCC);
            }
         }

            // Rows are counted from menuStart, so the first entry drawn always sits at y 15.
            g.drawString(menuEntries[i], x, y + delta * (i-menuStart), menuAnchor);
        }

        g.setColor(0X000000);
        g.drawString("Select", 3, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    private void drawExitConfirm(Graphics g) {
        g.setColor(0XB0B0B0);
        g.fillRect(0, 0, screenWidth, screenHeight);

        g.setColor(0X000000);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString(" Do you  want to exit?", screenWidth / 2, screenHeight / 2 - 12, Graphics.TOP | Graphics.HCENTER);

        // The Yes and No labels sit at a fixed y of 118 rather than being placed from
        // screenHeight.
        g.drawString("Yes", 4, 118, Graphics.TOP | Graphics.LEFT);
        g.drawString("No", screenWidth - 4, 118, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Draws the current game screen for this animation frame
     * Called automatically
     * Consults submenu and other variables to determine what to show
     */
  public void paint(Graphics realGraphics)
    {
 System.gc();
         Graphics g = realGraphics;

        // All drawing below goes to g, which is the back buffer's graphics whenever one exists, so
        // each screen is drawn once and copied at the end.
        if (backBuffer != null) {
            g = backBuffer.getGraphics();
        }

        switch (screen) {
            case LOADING_SCREEN:

                drawLoading(g);
                break;
            case PLAY_SCREEN:
                 try {
                // Any exception thrown while the game renders is ignored, so that frame is simply
                // left incomplete.
                game.render(g);
                 } catch (Exception e) {}

                break;
            case INTRO_SCREEN: // Title screen
                drawTitle(g);
                break;
            case MAIN_MENU: // Get item selection from menu
                drawMainMenu(g);
                break;
            case HELP_SCREEN: // Show help screen
                drawTextScreen(1, g);
                break;
            case CONTROLS_SCREEN: // Show controls screen
                drawControls(g);
                break;
            case HIGHSCORE_SCREEN: // Show high scores
                drawHighScores(g);
                break;
            case SETTING_SCREEN: // Show settings menu
                drawSettings(g);
                break;
            case ABOUT_SCREEN: // Show about screen
                drawTextScreen(0, g);
                break;
            case EXIT_CONFIRM: // Check for exit
                drawExitConfirm(g);
                break;

                 case NEW_OR_RESUME:
                drawNewOrResume(g);
                break;                
            case MENU_SCREEN: // Show in-game menu
                drawMainMenu(g);
                break;               
        }

        // Copies the finished frame to the screen in one draw when drawing went to the back
        // buffer.
        if (backBuffer != null) {
            realGraphics.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected void keyPressed(int key) {
        // On non-play screens a press is acted on only while keyLock is 0, so one press triggers
        // one move until keyReleased; the play screen always accepts, which lets keyRepeated
        // repeat moves.
        if (keyLock == 0 || screen == PLAY_SCREEN) {
            keyLock = 1;
        } else {
            return;
        }

        switch (screen) {
            // Main menu screen actions
            case PLAY_SCREEN:
            // NUM1 calls game.nextRound before any other play check, whatever state the round is
            // in.
            if(key==KEY_NUM1)
            {
                game.nextRound();
            }

                    // Between rounds only fire or 5 is handled; during a round every key is.
                    if (game.betweenRounds && (key == keyFire || key == KEY_NUM5) || !game.betweenRounds) {
                // While a duel is active, any press is ignored while game.frame is negative. Once
                // frame is zero or more, fire or 5 ends the duel: sounds stop, the fire and snake
                // effect images load, the round resets, scene images are released and the boss is
                // cleared; every other key is ignored.
                if (game.duelActive)
                {
                    if( game.frame < 0 )
                    return;
                    if( key == KEY_NUM5 || key == keyFire )
                    {
                    sounds.stopAllSounds();
                    loadEffectImages();
                    game.resetRound(0);
                    game.frame = 0;
                    game.duelActive=false;
                    releaseSceneImages();
                    game.boss=null;
                    } else {
                    return;
                    }
                }
                 // After the game ends, only fire or 5 gets past this point. The duel-ending press
                 // above also continues on to the checks below.
                 if (game.gameOver && (key != KEY_NUM5 && key != keyFire)) {
                    return;
                }

                keyHeld = true;
  // While the player has a pending sound or is dying, presses are ignored unless the game is over.
  if (game.player.soundPending || game.player.state == SpriteAnimator.STATE_DYING) {
                    if (!game.gameOver) {
                        return;
                    }
                }

                // Jump and attack left or right
                if (key == KEY_NUM7) {
                    // NUM7 and NUM9 set facing, 0 for left and 1 for right, and start a jump
                    // attack; they match none of the keys tested in the chain that follows.
                    if (game.gameOver == false) {
                        game.player.facing = 0;
                        game.player.state = SpriteAnimator.STATE_JUMP_ATTACK;
                    }
                    } else if (key == KEY_NUM9 )
                    {
                        if (game.gameOver == false) {
                        game.player.facing = 1;
                        game.player.state = SpriteAnimator.STATE_JUMP_ATTACK;
                    }
                }

                // Fire or 5 has three outcomes: between rounds after frame 13 it starts the next
                // round; during play it attacks, turning a jump into a jump attack; after the game
                // is over it leaves play.
                if (key == KEY_NUM5 || key == keyFire) {
                    // Once the between-round intro has run past frame 13, fire ends it and moves
                    // to the next round.
                    if (game.betweenRounds && game.frame > 13) {
                            // Between rounds the scene images are swapped for the effect images
                            // before nextRound, and the return skips the repaint at the end of
                            // this method.
                            sounds.stopAllSounds();
                            game.betweenRounds = false;
                            releaseSceneImages();
                            loadEffectImages();
                            game.nextRound();
                            return;
                    } else if (game.gameOver == false) {
                            if(game.player.state == SpriteAnimator.STATE_JUMP) {
                            game.player.state = SpriteAnimator.STATE_JUMP_ATTACK;
                            } else {
                            game.player.state = SpriteAnimator.STATE_ATTACK;
                            }
                    } else if (game.gameOver) {
                            // The name-entry branch leaves screen unchanged and hands control to
                            // the midlet; the other branch goes back to the main menu with its
                            // first row selected.
                            sounds.stopAllSounds();
                            // When the game has ended and shiftRecords returns 1, the player is
                            // asked for a name for the high score table; otherwise it returns to
                            // the main menu.
                            if (game.ending && game.shiftRecords() == 1) {
                                midlet.showNameEntry();
                            } else {
                                gameInProgress = false;
                                selected = 1;
                                screen = MAIN_MENU;                                                   
                            }
                                            // The gladiator frame is released on both ways out of
                                            // a finished game, after the intro screen has already
                                            // nulled it.
                                            gladiatorFrames[0] = null;
                    }
                } else if (key == KEY_NUM2 || key == keyUp) {

                    game.jump();
                   } else if (key == KEY_NUM4 || key == -3) {
                    game.player.facing = 0;
                    game.player.state = SpriteAnimator.STATE_WALK;
                } else if (key == KEY_NUM6 || key == -4) {
                    game.player.facing = 1;
                    game.player.state = SpriteAnimator.STATE_WALK;
                } else if (key == KEY_NUM8 || key == keyDown) {
                    if (game.gameOver == false) {
                        game.player.state = SpriteAnimator.STATE_DUCK;
                    }
                } else if (key == -6) {
                    // -6, which the controls screen labels as the left soft key, opens the in-game
                    // menu and marks the game as in progress so that "Continue" is offered.
                    screen = MENU_SCREEN;
                    gameInProgress=true;
                    menuStart=0;
                }

                }

                break;

            // Intro screen() action
            case INTRO_SCREEN:
                // Leaving the title stops its music and drops the loader, the title image and the
                // gladiator frame, which only the intro uses before the game ends.
                if (key == -6 || key == KEY_NUM5 || key == keyFire) {
                    sounds.stopTitle();

                    loader = null;
                    titleImage = null;
                    gladiatorFrames[0] = null;

                    menuStart = 1;
                    selected = 1;

                    System.gc();
                    screen = MAIN_MENU;
                }
                break;
            case MAIN_MENU:
                // The main menu wraps its selection between 1 and 7, one row for each entry after
                // "Continue".
                if (key == -1 || key == keyUp) {
                    if (selected <= 1) {
                        selected = 7;
                    } else {
                        selected--;
                    }
                } else if (key == -2 || key == keyDown) {
                    if (selected >=7) {
                        selected = 1;
                    } else {
                        selected++;
                    }
                } else if (key == -6 || (key == KEY_NUM5 || key == keyFire)) {
                    // Each case number is the entry's index in drawMainMenu's list; text screens
                    // reload their file here because leaving them sets helpLines to null.
                    switch (selected) {
                        case 1:

                                screen = NEW_OR_RESUME;
                                selected = 1;

                            break;
                        case 2:
                            loadText(1);
                            helpPage = 0;
                            screen = HELP_SCREEN;
                            break;
                        case 3:
                            controlsPage=0;
                            screen = CONTROLS_SCREEN;
                            break;
                        case 4:
                            sounds.playHall( );
                            screen = HIGHSCORE_SCREEN;
                            break;
                        case 5:
                           selected = 1;
                            screen = SETTING_SCREEN;
                            
                            break;
                        case 6:
                            loadText(0);
                            screen = ABOUT_SCREEN;
                            break;
                        case 7:
                            screen = EXIT_CONFIRM;
                            break;
                    }
                }
                break;
            case HELP_SCREEN:
                if (key == -6 || (key == KEY_NUM5||key == keyFire) ) {
                    // Fire advances through help pages 0, 1 and 2 and leaves after page 2; -7
                    // leaves from any page. Either way helpPage resets and the selection returns
                    // to the Help row of whichever menu is active.
                    if (helpPage == 0 || helpPage == 1) {
                        helpPage++;
                    } else {
                        helpPage = 0;
                        if(!gameInProgress) {
                        selected = 2;
                        screen = MAIN_MENU;
                        } else {
                        selected = 3;
                        screen = MENU_SCREEN;
                        }
                        helpLines = null;
                        System.gc();
                    }
                } else if (key == -7) {
                    helpPage = 0;
                        if(!gameInProgress) {
                        selected = 2;
                        screen = MAIN_MENU;
                        } else {
                        selected = 3;
                        screen = MENU_SCREEN;
                        }
                    helpLines = null;
                    System.gc();
                }
                break;
            case CONTROLS_SCREEN:
                 if (key == -6 || (key == KEY_NUM5||key == keyFire) ) {
                    // The first fire press shows the second controls page and the next returns to
                    // the menu with the controls row selected, resetting controlsPage.
                    if (controlsPage == 0) {
                        controlsPage++;
                    } else {
                        if (!gameInProgress) {
                            selected = 3;
                            screen = MAIN_MENU;
                        } else {
                            selected = 4;
                            screen = MENU_SCREEN;
                        }
controlsPage=0;
                    }
                }
                break;
            case HIGHSCORE_SCREEN:
                if (key == -6 || (key == KEY_NUM5||key == keyFire) ) {
                    {
                        // Returns to the High scores row: 4 on the main menu and 5 in game.
                        if (!gameInProgress) {
                            selected = 4;
                            screen = MAIN_MENU;
                        } else {
                            selected = 5;
                            screen = MENU_SCREEN;
                        }
                    }
                }
                break;
            case ABOUT_SCREEN:
                if (key == -6 || (key == KEY_NUM5||key == keyFire) ) {
                    // The about text has only two pages, so the second fire press leaves.
                    if (helpPage == 0) {
                        helpPage++;
                    } else {
                        if(!gameInProgress) {
                        selected = 6;
                        screen = MAIN_MENU;
                        } else {
                        selected = 7;
                        screen = MENU_SCREEN;
                        }

                        helpPage = 0;
                        helpLines = null;
                        System.gc();
                    }
                } else if (key == -7) {
                    if(!gameInProgress) {
                        selected = 6;
                        screen = MAIN_MENU;
                    } else {
                        selected = 7;
                        screen = MENU_SCREEN;
                    }

                    helpPage = 0;
                    helpLines = null;
                    System.gc();
                }
                break;
            case SETTING_SCREEN:
                if (key == -1 || key == keyUp) {
                    if (selected <= 1) {
                        selected = 3;
                    } else {
                        selected--;
                    }
                } else if (key == -2 || key == keyDown) {
                    if (selected >= 3) {
                        selected = 1;
                    } else {
                        selected++;
                    }
                } else if (key == -6 || (key == KEY_NUM5||key == keyFire) ) {
                    switch (selected) {
                        case 1:
                            // Flips soundOn between 0 and 1 and saves it at once; any other stored
                            // value is left unchanged but still saved.
                            if (soundOn == 0) {
                                soundOn = 1;
                            } else if (soundOn == 1) {
                                soundOn = 0;
                            }
                            storage.saveSetting();
                            break;
                        case 2:
                            // After the scores are reset the list is shown straight away; selected
                            // stays at 2 until leaving the list sets it again.
                            storage.resetScores();
                            screen = HIGHSCORE_SCREEN;
                            break;
                        case 3:
                            if (!gameInProgress) {
                                selected = 5;
                                screen = MAIN_MENU;
                            } else {
                                selected = 6;
                                screen = MENU_SCREEN;
                            }
                            break;
                    }

                }
                break;
           case EXIT_CONFIRM:
                // -6 quits and -7 goes back, matching the "Yes" label drawn at the left and "No"
                // at the right.
                if (key == -6) {
                   midlet.quit();
                } else if(key == -7) { 
                       if(!gameInProgress) {
                        selected = 7;
                        screen = MAIN_MENU;
                        } else {
                        selected = 8;
                        screen = MENU_SCREEN;
                        }                        
                                }
                break;
            case NEW_OR_RESUME:
                if (key == -1 || key == keyUp) {
                    if (selected <= 1) {
                        selected = 3;
                    } else {
                        selected--;
                    }
                } else if (key == -2 || key == keyDown) {
                    if (selected >= 3) {
                        selected = 1;
                        } else {
                        selected++;
                    }
                } else if (key == -6 || (key == KEY_NUM5||key == keyFire) ) {
                    switch (selected) {
                        case 1:
                        // New game resets the round, deletes any saved state and sets up the
                        // opening duel; resume only calls startGame.
                        game.resetRound(0);
                        storage.deleteGameState();
                        game.initDuel();
                        screen = PLAY_SCREEN;
                            break;
                        case 2:
                            game.startGame();
                            screen = PLAY_SCREEN;
                            break;
                        case 3:
                            selected = 1;
                            screen = MAIN_MENU;
                            break;
                    }
                }
                break;
            case MENU_SCREEN:
                if (key == -6 || (key == KEY_NUM5||key == keyFire) ) {
                    switch (selected) {
                        case 1:
                            // Resumes play without resetting anything; the game objects are the
                            // ones hideNotify or the menu key left behind.
                            ready = true;
                            screen = PLAY_SCREEN;
                            break;
                        case 2:
                        // gameInProgress is cleared before the new-or-resume choice, so backing
                        // out of it lands on the main menu without "Continue".
                        gameInProgress=false;
                            screen = NEW_OR_RESUME;
                            selected = 1;
                            break;
                        case 3:
                            loadText(1);
                            helpPage = 0;
                            screen = HELP_SCREEN;
                            break;
                        case 4:
                            controlsPage=0;
                            screen = CONTROLS_SCREEN;
                            break;
                        case 5:
                            screen = HIGHSCORE_SCREEN;
                            break;
                        case 6:
                            selected = 1;
                            screen = SETTING_SCREEN;
                            break;
                        case 7:
                            loadText(0);
                            screen = ABOUT_SCREEN;
                            break;
                        case 8:
                            screen = EXIT_CONFIRM;
                            break;
                    }
                } else if (key == -1 || key == keyUp) {
                    // The in-game menu wraps between 1 and 8, one more than the main menu because
                    // it includes "Continue".
                    if (selected <= 1) {
                        selected = 8;
                    } else {
                        selected--;
                    }
                } else if (key == -2 || key == keyDown) {
                    if (selected >= 8) {
                        selected = 1;
                    } else {
                        selected++;
                    }
                }
                break;
        }

        // Forces the new state onto the screen immediately instead of waiting for the next pass of
        // run.
        repaint();
        serviceRepaints(); // forces immediate redraw
    }

    protected void keyRepeated(int key) {
        // Only play moves repeat while a key is held; menus respond once per press.
        if (screen == PLAY_SCREEN)
       keyPressed( key );
    }

    protected void keyReleased(int key) {

         // Any release clears the lock, allowing the next press on a menu screen to act.
         keyLock = 0;
        if (screen == PLAY_SCREEN) {
            keyHeld = false;
        }

         if (key == KEY_NUM4 || key == -3) {
            if (screen == PLAY_SCREEN) {
        }
        } else if (key == KEY_NUM6 || key == -4) {
           if (screen == PLAY_SCREEN) {
        }

        }
    }

    /**
     * Background loader started from the constructor; it builds storage, loads scores, settings
     * and images, creates the game objects, then switches to the intro screen and starts the
     * redraw thread. Until it finishes, game, imageLoader and sounds are null, so only the loading
     * screen may be drawn.
     */
    class Loader implements Runnable {
        Thread t;
        ArenaCanvas canvas;

        public Loader(ArenaCanvas canvas) {
            this.canvas = canvas;
            // The thread is started before the logo is loaded, so the first loading frames may be
            // drawn without the logo, a case drawLoading handles by skipping it.
            t = new Thread(this);
            t.start();

            try {
                canvas.logoImage = Image.createImage("/iglogo.png");
            } catch (Exception e) {
            }
        }

        /**
         * Order matters: storage and its saved data come first, then images, then the game objects
         * that use them, and only then the switch to the intro and the start of the redraw loop.
         */
        public void run() {
            canvas.storage = new RecordStorage(canvas);
            canvas.storage.loadScores();
            canvas.storage.loadSetting();
            canvas.loadImages();
            // Fills the bar completely even when loadImages stopped early on an IOException.
            canvas.progress = canvas.progressTotal;

            canvas.repaint();
            canvas.serviceRepaints();


            // game and imageLoader are the enclosing canvas's fields, the same object as canvas,
            // so loadEffectImages can work from here on.
            canvas.ready = true;
           game = new Arena(canvas);
            imageLoader = new ImageLoader(canvas);

            game.centerScroll();
            // Gives the title screen scroll the canvas step of 2 pixels; drawTitle compares
            // distances against this step to decide when to turn around.
            game.scrollStep = scrollStep;
// Screen changes to the intro only after game exists, because drawTitle dereferences game, sounds and
// titleImage.
screen=INTRO_SCREEN;
            // The redraw loop starts only after the intro screen is selected, so its repaints
            // never find a half-built game.
            canvas.t = new Thread(canvas);
            canvas.t.start();


        }
    }
}
