/*
 * Plays whole fights with the keys while the game paints on its own between Play's event-thread
 * steps. fight starts round one past the duel intro and its banner. strike and touch each stage
 * one exchange inside a single step. The tests then set static state such as Opponent.hitsLeft to
 * reach bosses, round changes, defeat and the ending. Key 1 during play moves on a round, adding a
 * life and saving.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** A game from the duel intro to the ending, played with the keys. */
public class FightTest {
	/**
	 * One offscreen paint advances the game by a frame, which strike and touch count on.
	 */
	static void paint() {
		Play.canvas.paint(Image.createImage(128, 128).getGraphics());
	}

	/**
	 * Key 5 with the player standing and facing right: the strike is painted up to its strike
	 * frame, and the target is put in reach just before that frame shows.
	 */
	static void strike(Play.Step putInReach) throws Exception {
		// Everything runs in one step, so none of the game's own paints can slip in between.
		Play.serially(() -> {
			Arena a = Play.canvas.game;
			if (a.enemy.minions != null) {
				a.enemy.minions.removeAllElements();
			}
			a.player.facing = 1;
			a.player.state = 0;
			a.player.frame = 0;
			Play.canvas.keyPressed(Canvas.KEY_NUM5);
			Play.canvas.keyReleased(Canvas.KEY_NUM5);
			// Paints until strike state 2 shows frame 2, at most five times.
			for (int i = 0; i < 5 && !(a.player.state == 2 && a.player.frame >= 2); i++) {
				paint();
			}
			// The target arrives only now, so it is in reach on the strike frame and absent on
			// every frame before it.
			putInReach.run();
			paint();
		});
	}

	/** An enemy walks into the standing player from the right; returns the power it cost. */
	static int touch() throws Exception {
		// A one-slot array carries the result out of the lambda.
		int[] lost = new int[1];
		Play.serially(() -> {
			Arena a = Play.canvas.game;
			a.player.facing = 1;
			a.player.state = 0;
			a.enemy.minions.removeAllElements();
			// The minion goes 12 to the right of the player, with scrollX subtracted as in strike,
			// so the next paint finds it touching.
			a.enemy.minions.addElement(new Minion(a, a.player.x + 12 - a.scrollX, 0));
			int power = a.player.power;
			paint();
			lost[0] = power - a.player.power;
		});
		return lost[0];
	}

	static Arena fight() throws Exception {
		Arena a = Play.newGame();
		// Keys are sent only once round one's banner is gone.
		Play.waitFor(() -> !a.bannerActive);
		return a;
	}

	static void selectInGameMenu(int entry) throws Exception {
		// The bound of eight presses ends the loop if the entry is never selected.
		for (int i = 0; i < 8 && Play.canvas.selected != entry; i++) {
			Play.press(-1);
		}
	}

	@Test
	public void newGamePlaysTheDuelIntroAndKey5SkipsToRoundOne() throws Exception {
		Play.mainMenu();
		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.NEW_OR_RESUME, ArenaCanvas.screen);
		Play.press(Canvas.KEY_NUM5);
		Arena a = Play.canvas.game;
		assertEquals(ArenaCanvas.PLAY_SCREEN, ArenaCanvas.screen);
		assertTrue(a.duelActive);
		// Waiting for the boss makes key 5 skip an intro that is already running.
		Play.waitFor(() -> a.boss != null);

		Play.press(Canvas.KEY_NUM5);
		assertFalse(a.duelActive);
		assertNull(a.boss);
		// round counts from 0, so 0 is round one.
		assertEquals(0, Arena.round);
		assertEquals(3, a.lives);
		assertEquals(0, a.score);
		assertEquals(10, Opponent.hitsLeft);
	}

	@Test
	public void anEnemyStruckOnTheStrikeFrameLosesAHitAndOneTouchingThePlayerCostsPower() throws Exception {
		Arena a = fight();
		int hits = Opponent.hitsLeft;
		int score = a.score;
		Minion[] enemy = new Minion[1];
		strike(() -> {
			enemy[0] = new Minion(a, a.player.x + 12 - a.scrollX, 0);
			a.enemy.minions.addElement(enemy[0]);
		});
		assertTrue(enemy[0].hit);
		assertEquals(hits - 1, Opponent.hitsLeft);
		// One minion struck gives 12 points and one hit fewer.
		assertEquals(score + 12, a.score);

		assertEquals(5, touch());
		assertEquals(5, a.player.state);
	}

	@Test
	public void theBossesComeAfterTheLastEnemyAndTheRoundEndsWhenTheLastFalls() throws Exception {
		Arena a = fight();
		Play.press(Canvas.KEY_NUM1);
		assertEquals(1, Arena.round);
		Play.waitFor(() -> !a.bannerActive);
		// With one hit left, the next strike is the round's last.
		Play.serially(() -> Opponent.hitsLeft = 1);
		int before = a.score;
		Minion[] wave = new Minion[3];
		// two enemies struck together by the last hit, and one still walking in from the right
		strike(() -> {
			wave[0] = new Minion(a, a.player.x + 200 - a.scrollX, 0);
			wave[1] = new Minion(a, a.player.x + 12 - a.scrollX, 0);
			wave[2] = new Minion(a, a.player.x + 14 - a.scrollX, 0);
			for (int i = 0; i < 3; i++) {
				a.enemy.minions.addElement(wave[i]);
			}
		});
		assertTrue(wave[1].hit && wave[2].hit);
		// hitsLeft is still 1 straight after the strike; it drops on a later paint.
		assertEquals(1, Opponent.hitsLeft);

		Play.waitFor(() -> a.enemy.walker != null);
		// the last hit counts once, and the rest of the wave leaves when the boss comes
		assertEquals(0, Opponent.hitsLeft);
		// Two minions struck together give 13 points, where one gave 12 in the test above.
		assertEquals(before + 13, a.score);
		assertTrue(wave[0].done);
		assertTrue(Opponent.spawnHold);
		// bossesLeft counts the boss on screen too, and it reaches 0 once this one falls.
		assertEquals(1, Opponent.bossesLeft);
		int score = a.score;
		Walker boss = a.enemy.walker;
		// This runs as its own step, so the boss stays out of reach while the game paints before
		// the strike.
		Play.serially(() -> boss.x = a.player.x + 200 - a.scrollX);
		strike(() -> {
			// The boss is set to health 1 so the one strike fells it, for 50 points.
			boss.x = a.player.x + 12 - a.scrollX;
			boss.direction = 0;
			boss.state = 0;
			boss.health = 1;
		});
		assertEquals(score + 50, a.score);

		Play.waitFor(() -> a.betweenRounds);
		assertEquals(0, Opponent.bossesLeft);
		Play.waitFor(() -> Arena.round == 2 && !a.betweenRounds);
	}

	@Test
	public void aClearedRoundWalksAndTalksIntoTheNextWithALifeMoreAndSavesIt() throws Exception {
		Arena a = fight();
		Play.serially(() -> Opponent.hitsLeft = 0);
		// Zero hits left ends round one on a following paint and starts the between-rounds intro.
		Play.waitFor(() -> a.betweenRounds && a.introPlaying);
		Play.waitFor(() -> Arena.round == 1 && !a.betweenRounds);
		assertEquals(4, a.lives);
		// The save holds round, power, score and lives, in that order.
		int[] saved = Play.canvas.storage.loadGameState();
		assertEquals(1, saved[0]);
		assertEquals(a.score, saved[2]);
		assertEquals(4, saved[3]);

		// Key 1 moves on a round as a clear does: one more life, and the save is updated.
		Play.press(Canvas.KEY_NUM1);
		assertEquals(2, Arena.round);
		assertEquals(5, a.lives);
		assertEquals(2, Play.canvas.storage.loadGameState()[0]);
	}

	@Test
	public void losingALifeWithLivesLeftRevivesThePlayerFlashing() throws Exception {
		Arena a = fight();
		// Zero power with three lives left costs one life on a following paint.
		Play.serially(() -> a.player.power = 0);
		Play.waitFor(() -> a.lives == 2);
		assertEquals(100, a.player.power);
		assertTrue(a.flashing);
		assertFalse(a.gameOver);
		assertFalse(a.defeated);
		assertEquals(0, touch());
	}

	@Test
	public void losingTheLastLifeShowsTheGameOverScreenAndDeletesTheSave() throws Exception {
		Arena a = fight();
		// Key 1 makes a save, so its deletion can be seen below.
		Play.press(Canvas.KEY_NUM1);
		assertNotNull(Play.canvas.storage.loadGameState());
		String[] names = Play.canvas.scoreNames.clone();
		int[] values = Play.canvas.scoreValues.clone();
		Play.serially(() -> {
			a.score = values[0] + 1;
			ArenaCanvas.soundOn = 1;
			// The sound is stopped first, so state 0 later proves the defeat started it.
			SoundManager.looseSound.stop();
			a.lives = 1;
			a.player.power = 0;
		});
		Play.waitFor(() -> a.defeated);
		assertTrue(a.gameOver);
		assertEquals(0, a.lives);
		assertNull(Play.canvas.storage.loadGameState());
		// a boss walks up to the fallen player and the crowd shakes; the tune comes with the prompt
		Play.waitFor(() -> a.enemy.walker != null && a.enemy.minions.size() > 0);
		Play.waitFor(() -> !a.continuePrompt);
		assertEquals(0, SoundManager.looseSound.getState());

		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.MAIN_MENU, ArenaCanvas.screen);
		assertFalse(Play.canvas.gameInProgress);
		// a lost game asks for no name, so a top score leaves the table as it was
		assertArrayEquals(names, Play.canvas.scoreNames);
		assertArrayEquals(values, Play.canvas.scoreValues);
	}

	@Test
	public void clearingRoundTenWithATopScoreAsksForANameAndSavesItAtTheTop() throws Exception {
		Arena a = fight();
		// Nine presses reach round index 9, the tenth round.
		Play.press(Canvas.KEY_NUM1, 9);
		assertEquals(9, Arena.round);
		Play.serially(() -> {
			// A score of 1000 beats the default top of 640, and no hits or bosses left clears the
			// round into the ending.
			a.score = 1000;
			Opponent.hitsLeft = 0;
			Opponent.bossesLeft = 0;
		});
		Play.waitFor(() -> a.ending);
		assertTrue(a.gameOver);

		Play.press(Canvas.KEY_NUM5);
		Play.waitFor(() -> Play.midlet.display.getCurrent() instanceof Form);
		Play.serially(() -> {
			Play.midlet.nameField.setString("Max");
			// Calls the MIDlet's command handler directly, as pressing Save on the form would.
			Play.midlet.commandAction(new Command("Save", Command.BACK, 1), Play.midlet.display.getCurrent());
		});
		Play.waitFor(() -> Play.midlet.display.getCurrent() == Play.canvas);
		assertEquals(ArenaCanvas.HIGHSCORE_SCREEN, ArenaCanvas.screen);
		assertEquals("Max", Play.canvas.scoreNames[0]);
		assertEquals(1000, Play.canvas.scoreValues[0]);
		assertEquals("Jax", Play.canvas.scoreNames[1]);
		Play.serially(() -> {
			// Clearing the name in memory and reloading shows that Max is in the store.
			Play.canvas.scoreNames[0] = null;
			Play.canvas.storage.loadScores();
		});
		assertEquals("Max", Play.canvas.scoreNames[0]);

		// the ending left the save of round 10: Resume game plays it
		Play.mainMenu();
		Play.press(Canvas.KEY_NUM5);
		// -2 moves from New game to Resume game.
		Play.press(-2);
		Play.press(Canvas.KEY_NUM5);
		assertEquals(9, Arena.round);
		assertFalse(a.ending);
		assertFalse(a.gameOver);
	}

	@Test
	public void resumeGameBringsBackTheSavedRoundPowerScoreAndLives() throws Exception {
		Arena a = fight();
		Play.serially(() -> {
			a.score = 120;
			a.player.power = 60;
			// Two presses of key 1 without a release count twice: round index 2, five lives, and a
			// save with score 120 and power 60.
			Play.canvas.keyPressed(Canvas.KEY_NUM1);
			Play.canvas.keyPressed(Canvas.KEY_NUM1);
			Play.canvas.keyReleased(Canvas.KEY_NUM1);
		});
		Play.serially(() -> {
			a.score = 0;
			a.lives = 1;
			a.player.power = 100;
			Arena.round = 0;
		});
		// The left soft key opens the in-game menu, whose entry 2 leads to the new-or-resume
		// screen.
		Play.press(-6);
		selectInGameMenu(2);
		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.NEW_OR_RESUME, ArenaCanvas.screen);
		// as after a fresh start, the flame images are not loaded
		Play.serially(() -> Play.canvas.releaseEffectImages());
		Play.press(-2);
		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.PLAY_SCREEN, ArenaCanvas.screen);
		assertEquals(2, Arena.round);
		assertEquals(60, a.player.power);
		assertEquals(120, a.score);
		assertEquals(5, a.lives);

		// half the round's enemies gone: a flame crosses the arena and costs the standing player
		// power when it touches
		Play.serially(() -> {
			Opponent.hitsLeft = a.enemy.enemyCounts[2] / 2;
			// Up to 120 paints with the minions cleared each time, so only a flame can lower
			// power; the loop stops at the first loss.
			for (int i = 0; i < 120 && a.player.power == 60; i++) {
				a.enemy.minions.removeAllElements();
				paint();
			}
		});
		assertTrue(a.player.power < 60);
	}

	@Test
	public void theInGameMenuOpensFromPlayOrWhenHiddenAndContinueReturnsToTheFight() throws Exception {
		Arena a = fight();
		Opponent enemy = a.enemy;
		// Showing another Displayable hides the canvas, and the game switches to its menu.
		Play.serially(() -> Play.midlet.display.setCurrent(new Form("Call")));
		Play.waitFor(() -> ArenaCanvas.screen == ArenaCanvas.MENU_SCREEN);
		Play.serially(() -> Play.midlet.display.setCurrent(Play.canvas));
		assertTrue(Play.canvas.gameInProgress);
		selectInGameMenu(1);
		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.PLAY_SCREEN, ArenaCanvas.screen);

		Play.press(-6);
		assertEquals(ArenaCanvas.MENU_SCREEN, ArenaCanvas.screen);
		selectInGameMenu(1);
		Play.press(Canvas.KEY_NUM5);
		assertEquals(ArenaCanvas.PLAY_SCREEN, ArenaCanvas.screen);
		// Continuing keeps the same Arena and Opponent, so the fight goes on rather than
		// restarting.
		assertSame(enemy, a.enemy);
		assertSame(a, Play.canvas.game);
	}

	@Test
	public void anEventStartsItsSoundOnlyWithSoundOn() throws Exception {
		fight();
		Play.serially(() -> {
			ArenaCanvas.soundOn = 1;
			// The sound is stopped before the touch, so state 0 afterwards means the hurt started
			// it.
			SoundManager.hurtSound.stop();
		});
		assertEquals(5, touch());
		assertEquals(0, SoundManager.hurtSound.getState());

		Play.serially(() -> {
			ArenaCanvas.soundOn = 0;
			SoundManager.hurtSound.stop();
		});
		assertEquals(5, touch());
		// With sound off it stays stopped, state 1, though the touch still costs 5.
		assertEquals(1, SoundManager.hurtSound.getState());
	}
}
