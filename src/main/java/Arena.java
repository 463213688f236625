import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Arena
{
  
  boolean introPlaying=false;



 private int dialogueIndex=0;

// Opening dialogues
final String[][] dialogues = {
    {"Is there no one ", "who can defeat", "me ?"},
    {"Warriors of Rome,", "you have met your", "match !"},
    {"I am the best !"},
    {"I am invincible"}
};
  Walker boss;
  int hitStep = -1;
  boolean hitLanded = false;
  boolean heavyPickup = false;
  /* === Round and gameplay data tables === */
  private final int[] roundPoints = { 5, 5, 15, 10, 10, 10, 15, 15, 20, 20 };
  private int skipTimer= 0;

  /* === Core references and state === */
  public ArenaCanvas game;
  public int screenWidth = 0;
  public int screenHeight = 0;
  public static int round = 0;
  public static final int MAX_ROUNDS = 10;
  public SpriteAnimator player;
  private final int maxLives;
  public int lives;
  public boolean gameOver;
  public int score;
  public int scrollX;

  /* === Intro banner state === */
  public boolean bannerActive;

  /* === Combat flags === */
  public boolean betweenRounds;
  public boolean flashing;

  /* === Animation timers === */
  public int frame;
  public int flashTimer;

  /* === Enemy and phase state === */
  public Opponent enemy;
  public int waitFrames;
  public int phase;
  public int bossStage;

  /* === Pickup data === */
  private boolean pickupActive;
  private boolean pickupTaken;
  public boolean paused;
  private int pickupX;
  private int pickupY;
  private int pickupWidth;
  private int pickupHeight;
  private long pickupStartTime;

  /* === Arrow data === */
  private final int[] arrowCounts;
  private int arrowsFired;
  private int arrowX;
  private int arrowY;
  private int arrowDirection;
  private int arrowFrame;
  private boolean arrowActive;

  /* === Flame data === */
  private final int[] flameCounts;
  private int flamesFired;
  private int flameX;
  private int flameY;
  private int flameDirection;
  private int flameFrame;
  public boolean flameActive;

  /* === Duel intro === */
  public boolean duelActive;
  public boolean defeated;
  public boolean ending;
  public boolean continuePrompt;

  /* === General settings === */
  public int groundOffset;

  /* === Banner slide parameters === */
  int bannerY;
  boolean bannerDropping;

  /* === Scroll parameters === */
  boolean scrolling;
  boolean scrollingBack;
  int scrollTarget;
  int scrollStep;
  int spareCounter;
  private boolean boostPending;

  /**
   * Creates a new arena manager.
   *
   * @param game owner canvas
   */
 public Arena(ArenaCanvas game) {
        /* === Initialize all display and state fields === */
        this.maxLives = 3;
        this.lives = maxLives;
        this.gameOver = false;
        this.score = 0;
        this.scrollX = 0;
        this.bannerActive = false;
        this.betweenRounds = false;
        this.flashing = false;
        this.frame = 0;
        this.flashTimer = 0;
        this.waitFrames = 0;
        this.phase = 0;
        this.bossStage = 0;
        this.pickupActive = false;
        this.pickupTaken = false;
        this.paused = false;
        this.pickupStartTime = 0;
        this.arrowCounts = new int[] { 2, 2, 2, 5, 6, 3, 6, 4, 3, 4 };
        this.arrowsFired = 0;
        this.arrowActive = false;
        this.flameCounts = new int[] { 0, 2, 2, 5, 6, 3, 6, 4, 3, 4 };
        this.flamesFired = 0;
        this.flameActive = false;
        this.duelActive = false;
        this.defeated = false;
        this.ending = false;
        this.continuePrompt = false;
        this.groundOffset = 30;
        this.bannerDropping = true;
        this.scrolling = false;
        this.scrollingBack = false;
        this.scrollTarget = 0;
        this.scrollStep = 3;
        this.spareCounter = 0;
        this.boostPending = false;

        /* === Store canvas and dimensions === */
        this.game = game;
        this.screenWidth = game.screenWidth;
        this.screenHeight = game.screenHeight;

        /* === Create player animator === */
        this.player = new SpriteAnimator(this);

        /* === Show intro banner at start === */
        this.bannerActive = true;
    }

  /** Starts or resumes a game. */
public void startGame()
    {
        // Try to load a saved game state from persistent storage
        int[] saved = game.storage.loadGameState();
        // With no saved game, a fresh game runs resetRound(0) and then the boss-style duel intro,
        // which calls resetRound(0) again once it finishes.
        if (saved == null)
        {
          
            // No saved state found → start a new game from round 1
            game.loadEffectImages();
             resetRound(0);
    initDuel();
        }
        else
        {
          
            // === Resume game from saved state ===
            frame = 0;
            centerScroll();            // Center the scrolling view
            resetBanner();             // Prepare the round-banner animation

            // Reset high-level state flags
            gameOver = false;
            ending = false;

            // === Restore saved data ===
            score = saved[2];          // Restore player's score
            lives = saved[3];          // Restore remaining lives
            round = saved[0];          // Round number

            // === Reset player state ===
            player.finished = false;
            player.state = SpriteAnimator.STATE_STAND;
            player.facing = 0;
            // The saved power comes back, so a resumed round starts with the power the last round
            // ended on.
            player.power = saved[1]; // Restore saved health
            player.imageIndex = 0;       // Reset to base sprite frame
            pickupActive = false;

            // === Reset pickup, flame, and arrow systems ===
          
            pickupTaken = false;
            flamesFired = 0;
            flameActive = false;
            arrowsFired = 0;
            arrowActive = false;
            hitLanded = false;
            game.loadEffectImages();

            // === Position player left of the screen center ===
            player.x = (screenWidth / 2) - (game.playerFrames[player.imageIndex].getWidth());

            // Recreate opponent for the current round
          
            enemy = null;
    // Opponent is created only after round has been restored, so the new opponent is built for the
    // resumed round.
    enemy = new Opponent(this);
        }
    }

  /**
   * Prepares the next round.
   *
   * @param r round number
   */
 public void resetRound(int r)
    {
   
        scrollStep=3;
        frame = 0;
        centerScroll();
        resetBanner();
        gameOver = false;

        player.finished = false;
        player.state = SpriteAnimator.STATE_STAND;
        player.facing = 0;
        player.power = 100;
        player.imageIndex = 0;
        pickupActive = false;
        pickupTaken = false;

        flamesFired = 0;
        flameActive = false;
        arrowsFired = 0;
        arrowActive = false;
        hitLanded = false;
        hitStep = -1;
        // On full reset (new game)
        if (r == 0)
        {
            bannerActive = true;
            lives = 3;
            round = r;
            score = 0;
            phase = 1;
            waitFrames = 0;
            defeated = false;
            ending = false;
            continuePrompt = false;
        }
        
        // Centers the idle sprite horizontally on the screen.
        player.x = (screenWidth / 2) - (game.playerFrames[player.imageIndex].getWidth()/2);
        enemy = null;
        enemy = new Opponent(this);
    }

  /**
   * Draws the round intro banner.
   *
   * @param g graphics context
   */
 public void drawRoundBanner(Graphics g)
    {
        int scoreboardHeight = game.scoreboardImage.getHeight();
        // The width is measured on "Round : 0n", one character wider than the drawn text, which
        // leaves some spare width in the box.
        int width = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth("Round : 0" + (round + 1)) + 12;
        int height = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight() + 4;
      
        g.setColor(0, 0, 0);
        g.fillRect(screenWidth / 2 - 20, scoreboardHeight, 2, bannerY - scoreboardHeight);
        g.fillRect(screenWidth / 2 + 20 + 2, scoreboardHeight, 2, bannerY - scoreboardHeight);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(162, 160, 175);
        g.fillRect(32, bannerY, width, height + 42);
        g.setColor(0, 0, 0);
        g.drawRect(32, bannerY, width, height + 42);
        g.drawString("Round : " + (round + 1), screenWidth / 2, bannerY + 5, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(game.enemyFrames[0], screenWidth / 2 - 25, bannerY + 25, Graphics.TOP | Graphics.LEFT);
        // enemyCounts[round] is the number of enemies in this round, so enemy must already exist
        // when the banner is drawn.
        g.drawString(" x " + enemy.enemyCounts[round], screenWidth / 2 + 2, bannerY + 30, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The banner drops two pixels a frame until it passes screenWidth/2 - 30, then rises and
        // turns itself off once it is back above the scoreboard.
        if (bannerY > screenWidth / 2 - 30) {
			bannerDropping = false;
		}
        if (bannerDropping) bannerY += 2;
        else bannerY -= 2;
        if (bannerY < scoreboardHeight && !bannerDropping) bannerActive = false;
    }

  /** Scrolls the background when moving back. */
  private void scrollBackToTarget() {
        if (!scrollingBack) {
            // A forward scroll stops at the target or at the far edge; the far limit is -(2 *
            // arena width - screenWidth) because the arena is drawn twice, the second copy
            // mirrored.
            if (scrollX > scrollTarget && scrollX > -(game.arenaImage.getWidth() * 2 - screenWidth)) {
				scrollX -= 2;
			}
            else {
				scrolling = false;
			}
        }
        else {
            if (scrollX < scrollTarget && scrollX < 0) {
				scrollX += 2;
			}
            else {
				scrolling = false;
			}
        }
    }

  /** Scrolls the arena forward. */
  public void scrollForward()
    {
        // The background scrolls while it is off the left edge or the player has reached the
        // screen center; otherwise the player sprite itself walks toward the center.
        if ((scrollX < 0 || player.x >= screenWidth / 2 - (game.playerFrames[player.imageIndex]).getWidth() / 2))
            {
            scrollX -= scrollStep;
        }
        else {
            scrolling = false;
            player.x += scrollStep;
        }
        // At the right end, the scroll is clamped and the player walks on, held inside the right
        // screen edge.
        if (scrollX <= 0 - (game.arenaImage.getWidth() * 2 - screenWidth)) {
            scrollX = 0 - (game.arenaImage.getWidth() * 2 - screenWidth);
            scrolling = false;
            player.x += scrollStep;
            if (player.x + (game.playerFrames[player.imageIndex]).getWidth() > screenWidth) {
                player.x = screenWidth - (game.playerFrames[player.imageIndex]).getWidth();
            }
        }
        
    }

public void scrollRetreat()
{
   // At the far right end the player first walks back to the center; otherwise a retreat sets a
   // target 10 pixels back, which scrollBackToTarget then eases toward.
   if ((scrollX <= 0 - (game.arenaImage.getWidth() * 2 - screenWidth)
              && player.x > screenWidth / 2 - (game.playerFrames[player.imageIndex]).getWidth() / 2))
            {
            scrolling = false;
            player.x-=3;
        }
        else {
            scrollTarget = scrollX + 10;
            scrollingBack = true;
            scrolling = true;
        }
        
        // At the left end the scroll is clamped to 0, and the player steps left but never past x =
        // 0.
        if (scrollX >= 0) {
            scrollX = 0;
            player.x-=3;
            scrolling = false;
            if (player.x < 0) player.x = 0;
        }
}  

  /** Scrolls the arena backward. */
public void scrollBackward()
{
  // This mirrors scrollForward: at the right end the player walks back to the center before the
  // background scrolls.
  if ((scrollX <= 0 - (game.arenaImage.getWidth() * 2 - screenWidth)
        && player.x > screenWidth / 2 - (game.playerFrames[player.imageIndex]).getWidth() / 2))
        {
        scrolling = false;
        player.x -= scrollStep;
    }
    else {
        scrollX += scrollStep;
    }
    if (scrollX >= 0) {
        scrollX = 0;
        player.x -= scrollStep;
        scrolling = false;
        if (player.x < 0) player.x = 0;
    }
}

  /** Makes the player walk forward. */
  public void walkForward()
    {
        scrollForward();
        player.facing = 1;
        player.state = SpriteAnimator.STATE_WALK;
    }

  /** Makes the player walk backward. */
  public void walkBackward()
    {
        scrollBackward();
        player.facing = 0;
        player.state = SpriteAnimator.STATE_WALK;
    }

  /** Retreats the player from combat. */
  public void retreat()
    {
        scrollRetreat();
        player.facing = 0;
        player.state = SpriteAnimator.STATE_WALK;
    }

  /** Makes the player jump. */
  public void jump()
    {
        player.state = SpriteAnimator.STATE_JUMP;
    }

  /** Centers the scroll position horizontally. */
  public void centerScroll()
    {
        // Starts the view at the middle of the doubled arena, for example arena 200, screen 240
        // gives -(400 - 240) / 2 = -80.
        scrollX = 0 - (game.arenaImage.getWidth() * 2 - screenWidth) / 2;
    }

  /**
   * Draws the background scenery of the arena.
   *
   * @param g graphics context
   */
 public void drawBackground(Graphics g)
    {
        DirectGraphics g2 = DirectUtils.getDirectGraphics(g);
        g.setColor(127, 250, 255);
        g.fillRect(0, 0, screenWidth, screenHeight / 4);
        g.setColor(219, 184, 149);
        g.fillRect(0, screenHeight / 4, screenWidth, screenHeight);
        g.drawImage(game.arenaImage, scrollX, 0, Graphics.TOP | Graphics.LEFT);
        // The second half of the arena is the same image flipped, so the arena is twice the image
        // width.
        g2.drawImage(game.arenaImage, scrollX + game.arenaImage.getWidth(), 0, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        drawCrowd(g, 0);
    }

  /**
   * Unused drawing hook; draws nothing.
   *
   * @param g    the graphics context
   * @param type ignored
   */
 private void drawPlaceholder(Graphics g, int type)
    {
       
    }

  /**
   * Draws randomly chosen audience sprites along the arena edges.
   *
   * @param g     the graphics context
   * @param baseY the base y-offset for drawing
   */
  public void drawCrowd(Graphics g, int baseY)
    {
        DirectGraphics g2 = DirectUtils.getDirectGraphics(g);
        // Crowd sprites are chosen again on every frame, so the audience flickers between frames 0
        // and 1 of crowdFrames.
        Dice rnd = new Dice();
        int randomVal = rnd.roll(1);
        g.drawImage(game.crowdFrames[randomVal], scrollX + 25, 22 + baseY, Graphics.TOP | Graphics.LEFT);
        randomVal = rnd.roll(1);
        g.drawImage(game.crowdFrames[randomVal], scrollX + 66, 23 + baseY, Graphics.TOP | Graphics.LEFT);
        randomVal = rnd.roll(1);
        g.drawImage(game.crowdFrames[randomVal], scrollX + 104, 23 + baseY, Graphics.TOP | Graphics.LEFT);
        randomVal = rnd.roll(1);
        g.drawImage(game.crowdFrames[randomVal], scrollX + 141, 23 + baseY, Graphics.TOP | Graphics.LEFT);
        randomVal = rnd.roll(1);
        g.drawImage(game.crowdFrames[randomVal], scrollX + 175, 24 + baseY, Graphics.TOP | Graphics.LEFT);
        randomVal = rnd.roll(1);
        // The right-hand crowd mirrors the left at the same offsets from the far edge, drawn
        // flipped.
        g2.drawImage(game.crowdFrames[randomVal], scrollX + (game.arenaImage.getWidth() * 2 - 25 - (game.crowdFrames[randomVal]).getWidth()), 23 + baseY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        randomVal = rnd.roll(1);
        g2.drawImage(game.crowdFrames[randomVal], scrollX + (game.arenaImage.getWidth() * 2 - 66 - (game.crowdFrames[randomVal]).getWidth()), 22 + baseY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        randomVal = rnd.roll(1);
        g2.drawImage(game.crowdFrames[randomVal], scrollX + (game.arenaImage.getWidth() * 2 - 104 - (game.crowdFrames[randomVal]).getWidth()), 23 + baseY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        randomVal = rnd.roll(1);
        g2.drawImage(game.crowdFrames[randomVal], scrollX + (game.arenaImage.getWidth() * 2 - 141 - (game.crowdFrames[randomVal]).getWidth()), 23 + baseY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        randomVal = rnd.roll(1);
        g2.drawImage(game.crowdFrames[randomVal], scrollX + (game.arenaImage.getWidth() * 2 - 175 - (game.crowdFrames[randomVal]).getWidth()), 22 + baseY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
    }

  /**
   * Fills the screen with white.
   *
   * @param g the graphics context
   */
  private void clearBackground(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

  /**
   * Shifts the leaderboard entries down one slot if the score beats the top entry.
   *
   * @return 1 if leaderboard updated, otherwise 0
   */
  public int shiftRecords()
    {
        int recordUpdated = 0;
        // Entries move down only when the score reaches the top entry; slot 0 is left holding its
        // old value for the caller to overwrite, and a zero score never qualifies.
        if (game.scoreValues[0] <= score && score != 0)
        {
            // Shift all leaderboard entries down one slot
            for (int i = game.scoreValues.length - 1; i > 0; i--)
            {
                game.scoreValues[i] = game.scoreValues[i - 1];
                game.scoreNames[i] = game.scoreNames[i - 1];
            }
            recordUpdated = 1;
        }
        
        return recordUpdated;
    }

  /**
   * Draws the bottom health bar.
   *
   * @param g the graphics context
   */
 private void drawPowerBar(Graphics g)
    {
        
        g.setColor(104, 103, 122);
        g.fillRect(0, screenHeight - 16, screenWidth, 16);
        g.setColor(162, 160, 175);
        g.fillRect(0, screenHeight - 16 + 2, screenWidth, 12);
        g.drawImage(game.swordImage, 5, screenHeight - 15, Graphics.TOP | Graphics.LEFT);
        // Power 0 to 100 maps to 0 to 44 pixels; red fills the part that is lost, from 19 +
        // barLength, for example power 50 gives 22 pixels and a red width of 18.
        int barLength = (player.power * 44) / 100;
        if (barLength < 0) barLength = 0;
        g.setColor(255, 0, 0);
        g.fillRect(19 + barLength, screenHeight - 15 + 6, 40 - barLength, 3);
    }

  /**
   * Draws the head-up display elements (HUD) at the top and bottom of the screen.
   *
   * @param g the graphics context
   */
  private void drawHud(Graphics g)
    {
       
        // --- Top HUD bar ---
        g.setColor(91, 91, 91);
        g.fillRect(0, 0, screenWidth, 16);
        g.setColor(221, 221, 221);
        g.fillRect(0, 2, screenWidth, 12);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

        // Display scoreboard and current score
        g.drawImage(game.scoreboardImage, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0, 0, 0);
        g.drawString(String.valueOf(score), screenWidth / 2, 9, Graphics.TOP | Graphics.HCENTER);

        // Display opponent icon and remaining enemies
        g.setClip(0, 2, 21, 15);
        g.drawImage(game.enemyFrames[0], -7, 2, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, screenWidth, screenHeight);
        // Shows how many enemies have already spawned, count minus remaining, or 0 once none
        // remain.
        if (Opponent.hitsLeft > 0) {
            g.drawString("x " + (enemy.enemyCounts[round] - Opponent.hitsLeft), 18, 4, Graphics.TOP | Graphics.LEFT);
        }
        else {
            g.drawString("x  0", 18, 4, Graphics.TOP | Graphics.LEFT);
        }
        

        // --- Player lives indicator in bottom-right corner ---
        g.drawImage(game.playerFrames[13], screenWidth - 25, screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);
        g.drawString(" x " + lives, screenWidth - 2, screenHeight - 3, Graphics.BOTTOM | Graphics.RIGHT);
		
    }

  /** Starts the duel sequence (boss fight). */
 public void initDuel()
    {
       

        // The duel opens at the far right end of the arena with the player against the right
        // screen edge.
        scrollX = 0 - (game.arenaImage.getWidth() * 2 - screenWidth);
        player.x = screenWidth - (game.playerFrames[player.imageIndex]).getWidth();
        duelActive = true;
        scrolling = false;
    }

  /** Creates a new arrow projectile shot from left or right. */
  private void startArrow()
    {
        arrowDirection = new Dice().roll(1);
        if (arrowDirection == 0) {
			// The arrow starts at the arena's left edge, 0 in arena coordinates; the other branch
			// gives 2 * arena width, the right edge.
			arrowX = 0;
		}
        else {
			arrowX = game.arenaImage.getWidth() * 2;
		}
        arrowY = screenHeight - groundOffset - (game.arrowFrames[0]).getHeight();
        arrowActive = true;
        hitLanded = false;
    }

  /** Creates a new flame projectile if flames remain for this round. */
 private void startFlame()
    {
        if (flamesFired < flameCounts[round])
        {
            flameDirection = new Dice().roll(1);
            if (flameDirection == 0) {
				flameX = 0;
			}
            else {
				flameX = game.arenaImage.getWidth() * 2;
			}
            // Flames are placed relative to the player's current sprite height, 10 pixels below
            // its top.
            flameY = screenHeight - groundOffset - (game.playerFrames[player.imageIndex]).getHeight() + 10 ;
            flameActive = true;
            System.out.println("flameY=" + flameY + "Level=" + round);
        }
        else
        {
            flameActive = false;
            System.out.println("Flame deactivated");
        }
    }

  /** Plays the round-end walk and dialogue before the next round begins. */
  private void drawIntro(Graphics g) {
        if (introPlaying) {
            if (frame >= 0 && frame <= 12) {
                // During intro frames 0 to 12 the player walks toward the arena center from
                // whichever side the view is on, is posed in state 2 at frame 10, and is snapped
                // to the screen center at frame 12.
                if (scrollX < -(game.arenaImage.getWidth() - screenWidth) / 2) {
					player.facing = 0;
				}
                else {
					player.facing = 1;
				}
                if (player.facing == 0) {
					retreat();
				}
                else {
					walkForward();
				}
                drawBackground(g);
                player.render(g);
				drawPowerBar(g);
				drawHud(g);
                frame++;
                if (frame == 10) {
					player.state = SpriteAnimator.STATE_ATTACK;
				}
                if (frame == 12) {
					player.x = screenWidth / 2 - game.playerFrames[player.imageIndex].getWidth() / 2;
				}
            }
            else if (frame >= 13 && frame <= 30) {
                drawBackground(g);
                player.render(g);
				drawPowerBar(g);
				drawHud(g);
                // The portrait is loaded at frame 30, just before the dialogue screen draws it
                // from frame 31; it is released again at frame 65.
                if (frame == 30) {
                    try {
						game.gladiatorFrames[0] = Image.createImage("/Player/gladiator.png");
					}
                    catch (Exception ex) {}
                }
                frame++;
            }
            else {
				introPlaying = false;
			}
        }
        else {
            if (frame < 65) {
                
               
                // Draw gladiatorImage centered
                int w = game.gladiatorFrames[0].getWidth();
                int h = game.gladiatorFrames[0].getHeight();
                int spacing = 10;

                // Background: dark purple (52-39-125)
                g.setColor(52, 39, 125);
                g.fillRect(0, 0, screenWidth, screenHeight);

                // Outer halo: lighter purple (128-95-208)
                g.setColor(0x805fd0);
                g.fillArc(
                    (screenWidth / 2) - 3 * spacing - w / 2,
                    -spacing,
                    6 * spacing + w,
                    6 * spacing + w + 5,
                    0,
                    360
                );

                // Inner ring: dark purple background (52-39-125)
                g.setColor(52, 39, 125);
                g.fillArc(
                    (screenWidth / 2) - 2 * spacing + 5 - w / 2,
                    spacing,
                    3 * spacing + w,
                    5 * spacing - 5 + w,
                    0,
                    360
                );
                player.state = SpriteAnimator.STATE_STAND;
                drawCharacter(g, screenWidth / 2, 30);

                // Draw the dialogue near the bottom of the screen
                g.setColor(0xffffff);
                g.setFont(Font.getFont(Font.FACE_SYSTEM,
                    Font.STYLE_BOLD,
                    Font.SIZE_SMALL));

                // Print each line in the selected array
                int totalLines = dialogues[dialogueIndex].length;
                // linesLeft counts down so the last line sits 11 pixels above the bottom margin
                // and earlier lines stack upward.
                for (int i = 0, linesLeft = totalLines; i < dialogues[dialogueIndex].length; i++, linesLeft--)
                {
                    // spacing lines upward 
                    g.drawString(
                        dialogues[dialogueIndex][i],
                        screenWidth / 2,
                        screenHeight - 2 - 11 * linesLeft,
                        Graphics.TOP | Graphics.HCENTER
                    );
                }
                frame++;
                return;
            }
            // After 65 frames the portrait is dropped, effect images reload and the next round
            // begins.
            if (frame >= 65) {
                game.imagesLoaded = false;
                game.gladiatorFrames[0] = null;
                game.loadEffectImages();
                betweenRounds = false;
                nextRound();
            }
        }
    }

public void drawCharacter(Graphics g, int baseX, int baseY) {

    // gladiatorFrames[0] must be loaded before this is called; drawEnding guards the call with a
    // try block.
    int orbW = game.gladiatorFrames[0].getWidth();
    int orbH = game.gladiatorFrames[0].getHeight();

 
     System.out.println("OK ");
        

        // Dark floor shadow
        g.setColor(91, 91, 91);
        g.fillArc(
            screenWidth / 2 - orbW / 4,
            baseY + orbH - 5,
            orbW - orbW / 8,
            5,
            0, 360
        );

        // Draw the gladiator sprite
        g.drawImage(
            game.gladiatorFrames[0],
            screenWidth / 2,
            baseY,
            Graphics.TOP | Graphics.HCENTER
        );
}

  /** Plays boss entry animation and runs boss dialogue sequence. */
  private void drawBossIntro(Graphics g) {
        String[] names = {"Xantos","Zoltavire"};
        String[][] messages = { {"Grrr! Come Zaracus,", "Let's fight"}, 
            {"Hrrr! Let me show you"," what fear is !"}};
        // The boss intro waits until a retreat has started scrolling before the dialogue frames
        // begin; until then frame stays at 0.
        if (!scrolling) {
            waitFrames = 0;
            clearBackground(g);
            drawBackground(g);
            player.render(g);
            retreat();
            frame = 0;
        }
        else if (frame >= 0 && frame <= 12) {
            clearBackground(g);
            drawBackground(g);
            player.render(g);
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("Warriors of Rome", game.screenWidth / 2, game.screenHeight - 30, Graphics.TOP | Graphics.HCENTER);
            g.drawString("I challenge Thee", game.screenWidth / 2, game.screenHeight - 15, Graphics.TOP | Graphics.HCENTER);
            frame++;
            if (frame == 10) player.state = SpriteAnimator.STATE_ATTACK;
            
        }
        else if (frame >= 13 && frame <= 19) {
            clearBackground(g);
            drawBackground(g);
            player.render(g);
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("Warriors of Rome", game.screenWidth / 2, game.screenHeight - 30, Graphics.TOP | Graphics.HCENTER);
            g.drawString("I challenge Thee", game.screenWidth / 2, game.screenHeight - 15, Graphics.TOP | Graphics.HCENTER);
            frame++;
        }
        else if (frame >= 20 && frame <= 100) {
            int len = 0;
            int i;
            clearBackground(g);
            drawBackground(g);
            // With no boss yet, the else branch asks for the first boss image and builds the
            // Walker once imagesLoaded is set.
            if (boss != null) {
                if (frame == 20) {
                    scrollX += 50;
                    bossStage = 0;
                }
                else if (frame == 58) {
                    game.imagesLoaded = false;
                    game.imageLoader.loadImage("/Enemy/boss2_w1.png", game.sceneFrames);
                }
                // After frame 58 requests the second boss image, imagesLoaded from frame 60 on
                // switches to the second boss name and lines.
                if (frame >= 60 && game.imagesLoaded) {
                    bossStage = 1;
                    scrollX += 50;
                    game.imagesLoaded = false;
                }
                boss.x = screenWidth / 2 - 10;
                boss.x-=scrollX;
                drawBackground(g);
                boss.reset(g);
                g.setColor(0, 0, 0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.drawString(names[bossStage], screenWidth / 2, boss.y - 15, Graphics.TOP | Graphics.HCENTER);
                {
                    i = 0; for (len = (messages[bossStage]).length; i < messages[bossStage].length; i++, len--) {
                        g.drawString(messages[bossStage][i], screenWidth / 2, screenHeight - 10 - 11 * len, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                
               // The skip hint shows for frames 6 to 19 of a 21-step cycle and is hidden for the
               // rest.
               if(skipTimer<20&&skipTimer>5)
                {
                      g.setColor(108, 108, 125);
                   g.drawString("Press key 5 to skip",screenWidth/2,screenHeight-2,Graphics.BOTTOM | Graphics.HCENTER);
                   skipTimer++;
                }
                else if(skipTimer>20) {
					skipTimer = 0;
				}
				else {
					skipTimer++;
				}
                frame++;
            }
            else {
                bossStage = 0;
                String[] bossImages = {"/Enemy/boss" + (bossStage + 1) + "_w1.png"};
                if (frame == 20) {
                    game.imagesLoaded = false;
                    game.imageLoader.loadImages(bossImages, game.sceneFrames);
                    frame++;
                }

                if (game.imagesLoaded) {
                    boss = new Walker(this,0);
                }
                player.x = 0;
                scrolling = true;
            }
        }
        else if (frame >= 100) {
            boss = null;
            game.loadEffectImages();
            resetRound(0);
          frame=0;
            duelActive=false;
        }
    }

  /** Uses up the round's arrows and flames so no more are launched. */
  private void stopHazards() {
        arrowsFired = arrowCounts[round];
        flamesFired = flameCounts[round];
        arrowActive=false;
        flameActive=false;
    }

  /**
   * Draws the moving flame hazard.
   *
   * @param g the graphics context
   */
  private void drawFlame(Graphics g) {
        // The flame alternates between two frames every draw.
        if (flameFrame == 0) {
			flameFrame = 1;
		}
        else {
			flameFrame = 0;
		}
        if (flameDirection == 0) {
            DirectUtils.getDirectGraphics(g).drawImage(game.fireFrames[flameFrame],scrollX+flameX,flameY,Graphics.TOP | Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
            flameX += 6;
            // A flame counts as fired once it leaves the doubled arena; the next starts until
            // flameCounts[round] is reached.
            if (flameX > game.arenaImage.getWidth() * 2) {
                flamesFired++;
               if (flamesFired >=flameCounts[round]) {
					flameActive = false;
				}
              else {
				startFlame();
			}
            }
        }
       
        else {
            g.drawImage(game.fireFrames[flameFrame], scrollX +flameX, flameY, Graphics.TOP | Graphics.LEFT);
              flameX -= 6;
           if (flameX < 0) {
               flamesFired++;
               if (flamesFired >= flameCounts[round]) {
				   flameActive = false;
			   }
               else {
				startFlame();
			}
            }
       }
     

       // The player takes no flame damage in states 3, 4 and 8; every touching frame costs 2
       // power.
       if (player.state == SpriteAnimator.STATE_DUCK || player.state == SpriteAnimator.STATE_JUMP || player.state == SpriteAnimator.STATE_JUMP_ATTACK) {
            return;
        }
   
        int px = player.x;
        int py = player.y;
        int pw = game.playerFrames[player.imageIndex].getWidth();
        int ph = game.playerFrames[player.imageIndex].getHeight();
     
       Rect playerRect = new Rect(px, py, pw, ph);
       Rect flameRect = new Rect(scrollX+flameX, flameY, game.fireFrames[flameFrame].getWidth(), game.fireFrames[flameFrame].getHeight());
        if (playerRect.intersects(flameRect,0)) {
           player.power -= 2; 
           player.state = SpriteAnimator.STATE_HURT;
        }
     

     }

  /**
   * Draws the thrown arrow projectile.
   *
   * @param g the graphics context
   */
 private void drawArrow(Graphics g)
{
    // Alternate between two arrow frames
    if (arrowFrame == 0)
    {
        arrowFrame = 1;
    }
    else
    {
        arrowFrame = 0;
    }

    // Use the impact frame while a blocked hit is shown
    if (hitStep >= 0 && hitStep <= 3)
    {
        arrowFrame = 2;
    }

    // Move arrow across the scrollable arena

    if (arrowDirection == 0)
    {
        // Flipped motion for alternate direction
        DirectUtils.getDirectGraphics(g)
                .drawImage(game.arrowFrames[arrowFrame],
                        scrollX + arrowX,
                        arrowY,
                        Graphics.TOP | Graphics.LEFT,
                        DirectGraphics.FLIP_HORIZONTAL);

        // Advance arrow only if it’s not colliding or after hit animation
        if (hitStep > 3 || hitStep < 0)
        {
            arrowX += 3;
        }

        // Deactivate after crossing arena boundary
        if (arrowX > game.arenaImage.getWidth() * 2)
        {
            arrowsFired++;
            if (arrowsFired >= arrowCounts[round])
            {
                arrowActive = false;
            }
            else
            {
                startArrow();
            }
        }
    }
    else
    {
        // Standard right-to-left motion
        g.drawImage(game.arrowFrames[arrowFrame],
                scrollX + arrowX,
                arrowY,
                Graphics.TOP | Graphics.LEFT);

        // Advance arrow only if it’s not colliding or after hit animation
        if (hitStep > 3 || hitStep < 0)
        {
            arrowX -= 3;
        }

        // Deactivate after crossing arena boundary
        if (arrowX < 0)
        {
            arrowsFired++;
            if (arrowsFired >= arrowCounts[round])
            {
                arrowActive = false;
            }
            else
            {
                startArrow();
            }
        }
    }


    // Skip collision detection in player states 3 and 4
    if (player.state == SpriteAnimator.STATE_JUMP || player.state == SpriteAnimator.STATE_JUMP_ATTACK) return;

    // Create collision boxes
    int px = player.x;
    int py = player.y;
    int pw = game.playerFrames[player.imageIndex].getWidth();
    int ph = game.playerFrames[player.imageIndex].getHeight();

    Rect playerRect = new Rect(px, py, pw, ph);
    Rect arrowRect;

 
     // Only the 18-pixel tip of the arrow, at its leading end, can hit the player.
     if (arrowDirection == 1)
    {
        // Hitbox at the arrow's left end
        arrowRect = new Rect(scrollX + arrowX, arrowY, 18, game.arrowFrames[arrowFrame].getHeight());
    }
    else
    {
        // Hitbox at the arrow's right end
        arrowRect = new Rect(scrollX + arrowX + game.arrowFrames[arrowFrame].getWidth() - 18, arrowY, 18, game.arrowFrames[arrowFrame].getHeight());
    }

    // Detect collision between player and arrow
    boolean hit = playerRect.intersects(arrowRect, 0);

    // Advance the blocked-hit animation
    if (hitLanded && hitStep < 3 && hitStep >= 0)
    {
        hitStep++;
    }
    else if (hitLanded && hitStep >= 3)
    {
        hitStep = -1;
        arrowFrame = 0;

        // Move to next arrow after hit resolved
        arrowsFired++;
        if (arrowsFired >= arrowCounts[round])
        {
            arrowActive = false;
        }
        else
        {
            startArrow();
        }
    }

    // === Handle player collision response ===
    if (!hitLanded && hit)
    {
        // Striking the arrow blocks it and scores roundPoints[round] once; otherwise each
        // touching frame costs one power unless flashing.
        if (SpriteAnimator.striking)
        {
            // Blocked: award the round's points
            hitLanded = true;
            hitStep = 0;
            score += roundPoints[round];
            game.sounds.playGhit();
        }
        else if (!hitLanded && !flashing)
        {
            // Player gets hurt unless still flashing after a lost life
            player.power -= 1;
            player.state = SpriteAnimator.STATE_HURT;
        }
    }
}

  /** Places a new health pickup at a random screen edge. */
 public void startPickup()
    {
        pickupStartTime = System.currentTimeMillis();
        pickupWidth = game.healthImage.getWidth();
        pickupHeight = game.healthImage.getHeight();
        pickupY = screenHeight - groundOffset - pickupHeight;
        Dice rnd = new Dice();
        // The pickup goes 5 pixels inside the left or right screen edge, stored in arena
        // coordinates by subtracting scrollX.
        if (rnd.roll(1) == 0) {
			pickupX = 5 - scrollX;
		}
        else {
			pickupX = (screenWidth - 5 - pickupWidth) - scrollX;
		}
        pickupActive = true;
        pickupTaken = false;
    }

  /**
   * Draws the health pickup, blinking after one second and vanishing after eight,
   * and checks whether the player collects it.
   *
   * @param g the graphics context
   */
 private void drawPickup(Graphics g)
    {
      
        long elapsed = System.currentTimeMillis() - pickupStartTime;
        if (elapsed >= 8000) {
            pickupTaken = false;
            pickupActive = false;
        }
        if (elapsed > 1000)
        {
            // After one second the pickup blinks by drawing only when the elapsed millisecond
            // count is even; after eight seconds it is deactivated but still drawn and collidable
            // for this last frame.
            if (elapsed % 2 == 0)
            {
                g.drawImage(game.healthImage, scrollX + pickupX, pickupY, Graphics.TOP | Graphics.LEFT);
            }
        }
        else {
            g.drawImage(game.healthImage, scrollX + pickupX, pickupY, Graphics.TOP | Graphics.LEFT);
        }
     
        int px = player.x;
        int py = player.y;
        int pw = game.playerFrames[player.imageIndex].getWidth();
        int ph = game.playerFrames[player.imageIndex].getHeight();
      
        Rect playerRect = new Rect(px, py, pw, ph);
      
        Rect pickupRect = new Rect(scrollX+ pickupX, pickupY, pickupWidth, pickupHeight);
       
		// Touching the pickup only raises boostPending; the power gain itself is applied in
		// updatePowerBoost on later frames.
		if (playerRect.intersects(pickupRect,0)) {
			pickupTaken = true;
			boostPending = true;
		}
    }

  /** Raises the player's power after collecting a pickup. */
  private void updatePowerBoost() {
       // A heavy pickup adds 25 power once, capped at 100. A normal pickup adds 5 every frame and
       // stays pending until power reaches 100, so from 80 it takes four frames.
       if (heavyPickup) {
        player.power += 25;
        if (player.power >= 100) {
            player.power = 100;
        }
        boostPending = false;
        heavyPickup = false;
       }
       else {
       player.power += 5;
       if (player.power >= 100) {
           player.power = 100;
           boostPending = false;
       }
       }
    }

  /** Advances to the next round. */
 public void nextRound()
    {
        // Clearing any round grants an extra life, since round is always above zero after the
        // increment.
        round++;
        if (round > 0)
        {
            lives++;
           
        }
        // Progress is saved only while rounds remain, as round, power, score and lives; startGame
        // reads them back from indexes 0, 1, 2 and 3.
        if (round < MAX_ROUNDS) {
            // The save order here must match the indexes startGame reads: 0 round, 1 power, 2
            // score, 3 lives.
            game.storage.saveGameState(round, player.power, score, lives);
        }

        bannerActive = true;
        paused = false;
        frame = 0;
        enemy = null;
       enemy = new Opponent(this);
        pickupTaken = false;
        pickupActive = false;
        flamesFired = 0;
        flameActive = false;
        resetBanner();
        arrowsFired = 0;
        arrowActive = false;
        player.state = SpriteAnimator.STATE_STAND;
        introPlaying = false;
        centerScroll();
        
}

  /** Resets the round banner position and direction. */
  private void resetBanner() {
        bannerY = game.scoreboardImage.getHeight();
        bannerDropping = true;
    }

  /**
   * Draws the game-over screen shown when all lives are lost.
   *
   * @param g the graphics context
   */
 private void drawDefeat(Graphics g)
    {
   
        clearBackground(g);
        DirectGraphics g2 = DirectUtils.getDirectGraphics(g);
        
        g.setColor(127, 250, 255);
        g.fillRect(0, 0, screenWidth, screenHeight / 4);
        g.setColor(219, 184, 149);
        g.fillRect(0, screenHeight / 4, screenWidth, screenHeight);
        g.drawImage(game.arenaImage, scrollX, 0, Graphics.TOP | Graphics.LEFT);
        g2.drawImage(game.arenaImage, scrollX + game.arenaImage.getWidth(), 0, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        
        g.setColor(162, 160, 175);
        g.fillRect(15, 16, 100, 26);
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawRect(15, 16, 100, 26);
        g.drawString("Zaracus has met", screenWidth / 2, 20, Graphics.TOP | Graphics.HCENTER);
        g.drawString("his match", screenWidth / 2, 32, Graphics.TOP | Graphics.HCENTER);
       
       player.drawFallen(g);
        enemy.updateWalker(g);  
        enemy.drawMinions(g);
       // The game-over screen counts 30 frames, calls playLoose at frame 30, and only then shows
       // the continue prompt.
       if(continuePrompt)
       {
         frame++;
        if(frame==30)
            game.sounds.playLoose();
        if(frame>=30){
            continuePrompt=false;
            frame= 0;
        } 
       }

                
                if(!continuePrompt){
              g.setColor(0, 0, 0);
              g.drawString("Press key 5 to continue",game.screenWidth/2,screenHeight-2,Graphics.BOTTOM | Graphics.HCENTER);
              
     
                }
     }

  /**
   * Draws ending sequence text.
   *
   * @param g the graphics context
   */
  private void drawEnding(Graphics g)
    {
    g.setColor(0,0,0);
    g.fillRect(0,0,game.screenWidth, game.screenHeight);
    player.state=SpriteAnimator.STATE_STAND;
    // Draw gladiatorImage centered
   try
     { 
      
     drawCharacter( g,  screenWidth/2, 30);
     }
     catch(Exception e)
     {
     
     }

                // Draw the dialogue near the bottom of the screen
                g.setColor(0xffffff);
                g.setFont(Font.getFont(Font.FACE_SYSTEM,
                    Font.STYLE_BOLD,
                    Font.SIZE_SMALL));
                    
             g.drawString("I remain ",game.screenWidth/2,game.screenHeight-40,Graphics.TOP | Graphics.HCENTER);
             g.drawString("The Last Roman Warrior",game.screenWidth/2,game.screenHeight-28,Graphics.TOP | Graphics.HCENTER);     
             g.setColor(0xffffff);
             g.setFont(Font.getFont(Font.FACE_SYSTEM,
                    Font.STYLE_PLAIN,
                    Font.SIZE_SMALL)); 
             g.drawString("Press key 5 to continue",game.screenWidth/2,game.screenHeight-2,Graphics.BOTTOM | Graphics.HCENTER);            
     }

  /**
   * Main rendering routine for all visual states.
   *
   * @param g the graphics context
   */
 public void render(Graphics g)
    {
        // Only one full-screen mode runs per frame, checked in this order: duel intro, game over,
        // ending, between-round intro, then normal play.
        if (duelActive) {
            drawBossIntro(g);
            return;
        }
        else if (defeated) {
            drawDefeat(g);
            return;
        }
         else if(ending){
        drawEnding(g);
        return;
        }
        else if (betweenRounds) {
            // While the between-round intro plays, a pending retreat scroll eases toward
            // scrollTarget two pixels per frame.
            if (scrolling) {
				scrollBackToTarget();
			}
            drawIntro(g);
            return;
        }
        // Power at or below zero moves the player into state 6; the life is only taken once the
        // animator reports finished.
        if (player.power <= 0) {
			player.state = SpriteAnimator.STATE_DYING;
		}
        clearBackground(g);
        // On a finished death with lives left, the round keeps going from a fresh 100 power with a
        // 30-frame flash; once lives hit zero the saved game is deleted and the game-over screen
        // takes over.
        if (player.finished) {
            if (!gameOver) {
                // lives is taken here only while gameOver is false, so the death is counted once
                // even if finished stays set.
                lives--;
                if (lives > 0) {
                    player.finished = false;
                    frame = 0;
                    gameOver = false;
                    player.state = SpriteAnimator.STATE_STAND;
                    player.imageIndex = 0;
                    player.power = 100;
                    pickupActive = false;
                    pickupTaken = false;
                    flamesFired = 0;
                    flameActive = false;
                    flashing = true;
                    paused = true;
                    flashTimer = 0;
                    return;
                }
                gameOver = true;
                frame = 0;
                game.storage.deleteGameState();
                defeated = true;
                ending = false;
                continuePrompt = true;
                game.imagesLoaded = false;
            }
        }
        else {
 
        
            // A round ends only when no enemies remain to spawn and none are on screen; after the
            // last round this switches to the ending screen instead of the between-round intro.
            if (enemy!=null&&(Opponent.hitsLeft <= 0)&&Opponent.bossesLeft<= 0) {
   
                // round is zero-based, so round + 1 >= MAX_ROUNDS means the tenth round was just
                // cleared.
                if (round+1 >= MAX_ROUNDS) {
                    try {
                        game.gladiatorFrames[0] = Image.createImage("/Player/gladiator.png");
                    }
                    catch (Exception ex) {}
                    defeated = false;
                   ending = true;
                   gameOver = true;
                   continuePrompt=true;
                   frame=0;
                   game.sounds.playWinning();                   
                return;
                 
                }
            else
            {
                // roll(dialogues.length - 1) picks the opening line for the next intro; the index
                // must stay below dialogues.length.
                dialogueIndex = new Dice().roll(dialogues.length-1);
                game.releaseSceneImages();
                betweenRounds = true;
                introPlaying = true;
				game.sounds.playLevelOver();
				centerScroll();
                return;
            }
        }
            else if (enemy!=null&&(Opponent.hitsLeft <= 0)&&!Opponent.bossLoaded) {
                Opponent.spawnHold = true;
                enemy.loadBossImages();
				stopHazards();
				game.sounds.playNewBoss();
            }
        }
       
        drawBackground(g);
        drawPowerBar(g);
        drawHud(g);
     
       
        if (!gameOver)
            {
    if (!Opponent.bossLoaded) {
   
                // Pickups only start once half the round's enemies are gone (remaining <= count/2
                // - 1, e.g. count 10 gives 4), and never while one is on screen or already
                // collected; rounds 1, 2, 5 and 8 set heavyPickup so the pickup restores 25 power
                // instead of 5.
                if (round <= MAX_ROUNDS - 2 && !pickupTaken && !pickupActive && Opponent.hitsLeft <=enemy.enemyCounts[round]/ 2 - 1) {
                    if (round == 1 || round == 2 || round == 5 || round == 8) {
						heavyPickup = true;
					}
                    else {
						heavyPickup = false;
					}
                    startPickup();
                }
                else if (round >= MAX_ROUNDS - 2 &&  !pickupTaken && !pickupActive && Opponent.hitsLeft<= enemy.enemyCounts[round] / 2- 1) {
                    heavyPickup = false;
                    startPickup();
                }
                // Flames start at half the round's enemies and only in rounds 0, 1, 2, 5, 7 and 9;
                // flameCounts[round] caps how many are launched, and round 0 has a count of 0 so
                // none fire there.
                if (Opponent.hitsLeft <= enemy.enemyCounts[round] / 2&&!flameActive&&(round==0||round == 1||round==2||round==5||round==7||round==9)&&flamesFired<flameCounts[round]) {
                    startFlame();
                }
                // Arrows start once four enemies have been cleared (remaining <= count - 4) and
                // only in rounds 0, 4, 6 and 9, capped by arrowCounts[round].
                if (Opponent.hitsLeft <=enemy.enemyCounts[round]- 4&& !arrowActive && (round == 0 || round == 4 ||round == 6 || round == 9) && arrowsFired < arrowCounts[round]) {
                    startArrow();
                }
            }
                if (pickupActive && !pickupTaken) {
                    drawPickup(g);
                }  
                if (boostPending) {
                    updatePowerBoost();
                }
                
                // While flashing, the player is drawn only on every third frame for about 30
                // frames; drawArrow checks flashing so a just-revived player takes no arrow damage
                // then.
                if (flashing) {
                    if (flashTimer % 3 == 0) {
						player.render(g);
					}
                    if (flashTimer >= 30) {
                        flashing = false;
                       flashTimer= 0;
                    }
                   flashTimer++;
                }
                else {
                    player.render(g);
                }
                if (bannerActive) {
                    drawRoundBanner(g);
                    frame++;
                   
                }
                else {
                    bannerActive = false;
                    frame = 0;
                }
                // Enemies stay hidden until the round banner has finished sliding away.
                if (!bannerActive) enemy.draw(g);
               
                if(flameActive) {
                    drawFlame(g); 
                }
                if (arrowActive) {
                   drawArrow(g);
                }
            }
        
    }


}
