/*
 * Drives a boss through walk, attack, hurt and defeat animations, one tick per update call, and
 * resolves its contact with the player. update dispatches on state. Each animation advances
 * stepCounter, picks a frame from the game's sceneFrames and draws it. When a walk, attack or hurt
 * cycle ends, pickNextAction turns the boss toward the player and rolls the next state.
 * checkCollision switches to defeat once health runs out, applies the player's strikes through
 * handleHit and the boss's attacks through hurtPlayer. Speed and damage come from tables indexed
 * by the arena's bossStage.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * A boss. x is in world space, so scrollX is added to get the screen position. States 0 and 1 walk
 * toward the player; the STATE_ constants name the others.
 */
class Walker {
	public static final int DIR_LEFT = 0;
	public static final int DIR_RIGHT = 1;
	public static final int STATE_ATTACK = 2;
	public static final int STATE_DEFEAT = 3;
	public static final int STATE_HURT = 4;
	public Arena owner;
	/**
	 * 0 faces and steps left, 1 faces and steps right; pickNextAction points it toward the player.
	 */
	public int direction = 0;
	/**
	 * World coordinate: the screen position is x + owner.scrollX, and the constructor subtracts
	 * scrollX so the boss starts at the intended screen position.
	 */
	public int x = 0;
	public int y = 0;
	public boolean finished = false;
	public int health = 100;
	private boolean moving = false;
	/**
	 * One counter shared by every animation; each cycle resets it to 0 when it ends, and handleHit
	 * zeroes it so the hurt cycle starts fresh.
	 */
	private int stepCounter = 0;
	private int frameIndex = 0;
	/**
	 * 0 and 1 both walk; 2 to 4 are the STATE_ constants.
	 */
	int state = 0;
	/**
	 * speedTable, hitDamage and attackDamage have four entries indexed by owner.bossStage, so a
	 * later stage moves at least as fast, loses less health per hit and deals more damage.
	 */
	private int[] speedTable;
	private int[] hitDamage;
	private int[] attackDamage;

	public Walker(Arena owner, int direction, int x) {
		this(owner, direction);
		this.x = x;
	}

	public Walker(Arena owner, int direction) {
		this.speedTable = new int[] { 2, 3, 3, 3 };
		this.hitDamage = new int[] { 8, 6, 4, 2 };
		this.attackDamage = new int[] { 4, 6, 8, 10 };
		this.owner = owner;
		this.direction = direction;
		// Seats frame 0 on the ground line, 4 pixels lower than flush.
		this.y = owner.screenHeight - owner.groundOffset
				- owner.game.sceneFrames[0].getHeight() + 4;
		// enter from the side opposite to the walking direction
		if (direction == 0) {
			this.x = owner.screenWidth - 5;
		} else {
			// For a frame 40 wide this gives x = -35, so only the frame's rightmost 5 pixels are
			// on screen at entry.
			this.x = 0 - owner.game.sceneFrames[0].getWidth() + 5;
		}

		this.health = 100;
		this.x -= owner.scrollX;
	}

	private void pickNextAction() {
		// When the screen x equals the player's x, the current direction is kept.
		if (this.x + this.owner.scrollX > this.owner.player.x) {
			this.direction = 0;
		} else if (this.x + this.owner.scrollX < this.owner.player.x) {
			this.direction = 1;
		}

		Dice dice = new Dice();
		// Results 0, 1 and 2 select walk, walk and attack; any other result leaves state
		// unchanged.
		switch (dice.roll(2)) {
		case 0:
			this.state = 0;
			break;
		case 1:
			this.state = 1;
			break;
		case 2:
			this.state = STATE_ATTACK;
		}

	}

	public void update(Graphics graphics) {
		switch (this.state) {
		case 0:
		case 1:
			this.animateWalk(graphics);
			break;
		case STATE_ATTACK:
			this.animateAttack(graphics);
			break;
		case STATE_DEFEAT:
			this.animateDefeat(graphics);
			break;
		case STATE_HURT:
			this.animateHurt(graphics);
		}

	}

	public void draw(Graphics graphics) {
		DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
		int width = this.owner.game.sceneFrames[this.frameIndex].getWidth();
		int height = this.owner.game.sceneFrames[this.frameIndex].getHeight();
		int drawX = 0;
		int drawY = this.y;
		// The purple shadow of the defeat sequence matches the one under the dying player.
		if (this.state != STATE_DEFEAT) {
			graphics.setColor(179, 179, 98);
		} else {
			graphics.setColor(145, 60, 145);
		}

		// The shadow is drawn 1 pixel above the frame's bottom edge, so it overlaps the feet.
		graphics.fillArc(this.x - 2 + this.owner.scrollX, this.y + height - 1, width,
				5, 0, 360);
		// drawX starts at 0, so this is the screen position.
		drawX += this.x + this.owner.scrollX;
		// Direction 1 draws mirrored with no per-frame nudge. The unmirrored attack frames are
		// shifted by boss stage so that their bodies line up.
		if (this.direction == 1) {
			directGraphics.drawImage(this.owner.game.sceneFrames[this.frameIndex], drawX,
					drawY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
		} else {
			if (this.state == STATE_ATTACK) {
				switch (this.frameIndex) {
				case 1:
					if (this.owner.bossStage == 1) {
						drawX -= 24;
					}
					break;
				case 2:
					if (this.owner.bossStage == 0) {
						drawX -= 8;
					} else {
						drawX -= 24;
					}
					break;
				case 3:
					if (this.owner.bossStage == 0) {
						drawX -= 12;
					} else {
						++drawX;
					}
				}
			}

			graphics.drawImage(this.owner.game.sceneFrames[this.frameIndex], drawX,
					drawY, Graphics.TOP | Graphics.LEFT);
		}

	}

	private void animateHurt(Graphics graphics) {
		if (this.stepCounter >= 0 && this.stepCounter <= 3) {
			this.frameIndex = 4;
			++this.stepCounter;
		} else if (this.stepCounter > 3) {
			this.frameIndex = 4;
			this.stepCounter = 0;
			this.pickNextAction();
		}

		this.draw(graphics);
	}

	public void animateStep(Graphics graphics) {
		// Closes in by 4 pixels per tick while screenX minus the player frame's width is below the
		// negative stage margin; otherwise it toggles moving. Stages other than 0 and 1 leave
		// margin at 0. Example: stage 0, screenX 0, width 60 gives -60 < -50, so x grows by 4.
		int margin = 0;
		int playerWidth = this.owner.game.playerFrames[this.owner.player.imageIndex]
				.getWidth();
		int screenX = this.x + this.owner.scrollX;
		int gap = screenX - playerWidth;
		switch (this.owner.bossStage) {
		case 0:
			margin = 50;
			break;
		case 1:
			margin = 60;
		}

		if (gap < -margin) {
			this.x += 4;
		} else {
			if (this.moving) {
				this.moving = false;
			} else {
				this.moving = true;
			}
		}

		// Three-tick cycle showing frames 0, 1, 1; it runs whether or not the boss moved.
		if (this.stepCounter == 0) {
			this.frameIndex = 0;
			++this.stepCounter;
		} else if (this.stepCounter == 1) {
			this.frameIndex = 1;
			++this.stepCounter;
		} else {
			this.frameIndex = 1;
			this.stepCounter = 0;
		}

		this.draw(graphics);
	}

	private void followTarget() {
		// The distance is taken from the player's adjusted body x to the boss's screen x. Its sign
		// is ignored; direction alone decides which way to step.
		int distance = this.owner.player.adjustX(this.owner.player.x)
				- (this.x + this.owner.scrollX);
		if (this.owner.bossStage == 0) {
			if (Math.abs(distance) <= 10) {
				return;
			}
		} else if (Math.abs(distance) <= 15) {
			return;
		}

		// Steps left only while the left edge is right of centre, and right only while the right
		// edge is left of centre, so the boss moves only on its own half of the screen.
		if (this.direction == 0) {
			if (this.x + this.owner.scrollX > this.owner.screenWidth / 2) {
				this.x -= this.speedTable[this.owner.bossStage];
			}
		} else if (this.x + this.owner.scrollX
				+ this.owner.game.sceneFrames[this.frameIndex].getWidth() < this.owner.screenWidth / 2) {
			this.x += this.speedTable[this.owner.bossStage];
		}

	}

	/**
	 * Draws frame 0 before rolling a new action, so the new state first animates on the next
	 * update.
	 */
	public void reset(Graphics graphics) {
		this.frameIndex = 0;
		this.draw(graphics);
		this.stepCounter = 0;
		this.pickNextAction();
	}

	private void animateAttack(Graphics graphics) {
		// Eight ticks in all: one on frame 1, three on frame 2, three on frame 3, then one that
		// shows frame 0 and rolls a new action.
		if (this.stepCounter == 0) {
			this.frameIndex = 1;
			++this.stepCounter;
		} else if (this.stepCounter >= 1 && this.stepCounter <= 3) {
			this.frameIndex = 2;
			++this.stepCounter;
		} else if (this.stepCounter >= 4 && this.stepCounter <= 6) {
			this.frameIndex = 3;
			++this.stepCounter;
		} else if (this.stepCounter > 6) {
			this.frameIndex = 0;
			this.stepCounter = 0;
			this.pickNextAction();
		}

		this.draw(graphics);
	}

	private void animateDefeat(Graphics graphics) {
		// Frames 5 and 6 recompute y so each sits on the ground line. From stepCounter 24,
		// finished is set while the last frame keeps drawing.
		if (this.stepCounter == 0) {
			this.frameIndex = 4;
		} else if (this.stepCounter >= 1 && this.stepCounter <= 12) {
			this.frameIndex = 5;
			this.y = this.owner.screenHeight
					- this.owner.groundOffset
					- this.owner.game.sceneFrames[this.frameIndex]
							.getHeight();
		} else if (this.stepCounter >= 13 && this.stepCounter <= 23) {
			this.frameIndex = 6;
			this.y = this.owner.screenHeight
					- this.owner.groundOffset
					- this.owner.game.sceneFrames[this.frameIndex]
							.getHeight();
		} else if (this.stepCounter >= 24) {
			this.finished = true;
		}

		this.draw(graphics);
		++this.stepCounter;
	}

	public void animateWalk(Graphics graphics) {
		// Only the first tick of each three-tick cycle calls followTarget, so the boss steps at
		// most once per three updates.
		if (this.stepCounter == 0) {
			this.followTarget();
			this.frameIndex = 0;
			++this.stepCounter;
		} else if (this.stepCounter == 1) {
			this.frameIndex = 1;
			++this.stepCounter;
		} else {
			this.frameIndex = 1;
			this.stepCounter = 0;
			this.pickNextAction();
		}

		this.draw(graphics);
	}

	/**
	 * Enters STATE_HURT so the next collision checks ignore this boss. A hit by the player's jump
	 * attack costs 5 more health and scores 5 more.
	 */
	private void handleHit() {
		// Example at stage 2: a normal hit costs 4 health and a jump-attack hit costs 9.
		this.state = STATE_HURT;
		this.stepCounter = 0;
		if (this.owner.player.state == SpriteAnimator.STATE_JUMP_ATTACK) {
			this.health = this.health - this.hitDamage[this.owner.bossStage]
					- 5;
			this.owner.score += 55;
		} else {
			this.health -= this.hitDamage[this.owner.bossStage];
			this.owner.score += 50;
		}

		// knocked back a little
		if (this.direction == 0) {
			if (this.x + this.owner.scrollX > this.owner.screenWidth / 2) {
				this.x += this.speedTable[this.owner.bossStage] / 2;
			}
		} else if (this.x + this.owner.scrollX
				+ this.owner.game.sceneFrames[this.frameIndex].getWidth() < this.owner.screenWidth / 2) {
			this.x -= this.speedTable[this.owner.bossStage] / 2;
		}

		this.owner.game.sounds.playGhit();
	}

	private void hurtPlayer() {
		// While owner.flashing is set, the player's state, power and sound are left untouched.
		if (!this.owner.flashing) {
			this.owner.player.state = SpriteAnimator.STATE_HURT;
			this.owner.player.power -= this.attackDamage[this.owner.bossStage];
			this.owner.game.sounds.playHurt();
		}

	}

	/**
	 * Every path returns false; the results show only in the state, health and score changes made
	 * along the way.
	 */
	public boolean checkCollision(Graphics graphics) {
		int playerX = this.owner.player
				.adjustX(this.owner.player.x);
		int playerY = this.owner.player.y;
		int playerWidth = this.owner.game.playerFrames[this.owner.player.imageIndex]
				.getWidth();
		int playerHeight = this.owner.game.playerFrames[this.owner.player.imageIndex]
				.getHeight();
		int walkerX = this.x + this.owner.scrollX;
		int walkerY = this.y;
		int walkerWidth = this.owner.game.sceneFrames[this.frameIndex]
				.getWidth();
		int walkerHeight = this.owner.game.sceneFrames[this.frameIndex]
				.getHeight();
		// Health at or below zero switches to STATE_DEFEAT, and it never damages.
		if (this.health <= 0) {
			this.state = STATE_DEFEAT;
			return false;
		} else {
			if (this.owner.player.state == SpriteAnimator.STATE_JUMP
					|| this.owner.player.state == SpriteAnimator.STATE_JUMP_ATTACK) {
				// A jumping player's box is raised by one enemy frame height, matching the lift
				// drawAt applies, minus 2 pixels.
				playerY = this.owner.player.y
						- this.owner.game.enemyFrames[0].getHeight() + 2;
			}

			// A hurt boss can neither be hit nor hurt the player until its hurt cycle ends, and a
			// hurt or hidden player is skipped the same way.
			if (this.state == STATE_HURT) {
				return false;
			} else if (this.owner.player.state != SpriteAnimator.STATE_HURT
					&& this.owner.player.state != SpriteAnimator.STATE_HIDDEN) {
				Rect playerBox = new Rect(playerX, playerY, playerWidth, playerHeight);
				Rect walkerBox = new Rect(walkerX, walkerY, walkerWidth, walkerHeight);
				boolean overlapping = playerBox.intersects(walkerBox, 0);
				// a hit only counts while the player faces this walker
				if (this.x + this.owner.scrollX > this.owner.player.x) {
					// Here the boss is right of the player, so it must face left. The player
					// scores only when facing right, and a strike takes precedence over the boss's
					// attack on the same tick.
					if (this.direction == 0 && this.owner.player.facing == 1) {
						if (overlapping && SpriteAnimator.striking) {
							this.handleHit();
						} else if (overlapping && this.state == STATE_ATTACK) {
							this.hurtPlayer();
						}
					} else if (this.direction == 0
							&& this.owner.player.facing == 0 && overlapping
							&& this.state == STATE_ATTACK) {
						this.hurtPlayer();
					}
				} else if (this.x + this.owner.scrollX < this.owner.player.x) {
					// Mirror case with the boss left of the player. A screen x equal to the
					// player's x matches neither branch, so nothing happens.
					if (this.direction == 1 && this.owner.player.facing == 0) {
						if (overlapping && SpriteAnimator.striking) {
							this.handleHit();
						} else if (overlapping && this.state == STATE_ATTACK) {
							this.hurtPlayer();
						}
					} else if (this.direction == 1
							&& this.owner.player.facing == 1 && overlapping
							&& this.state == STATE_ATTACK) {
						this.hurtPlayer();
					}
				}

				return false;
			} else {
				return false;
			}
		}
	}
}
