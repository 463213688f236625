/*
 * Draws the player sprite with a shadow, and each render call advances the frame counter of the
 * current state by one tick. render dispatches on state to an animate method, which picks
 * imageIndex from frame and draws through drawAt. The attack, jump, jump-attack, hurt and duck
 * sequences return state to STATE_STAND when they end; dying sets finished instead. drawAt
 * re-seats y on the ground line for the current frame's height and flips the image for facing 0.
 * The static striking flag is raised only on attack frames and is read by Walker's collision
 * check; walking also scrolls the arena.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the player sprite and steps its per-state frame sequence once per render call. The STATE_
 * constants name the states that render switches on.
 */
class SpriteAnimator {
	public static final int STATE_STAND = 0;
	public static final int STATE_WALK = 1;
	public static final int STATE_ATTACK = 2;
	public static final int STATE_JUMP = 3;
	public static final int STATE_JUMP_ATTACK = 4;
	public static final int STATE_HURT = 5;
	public static final int STATE_DYING = 6;
	public static final int STATE_HIDDEN = 7;
	public static final int STATE_DUCK = 8;

	public Arena arena;
	/**
	 * One of the STATE_ constants; render draws nothing for STATE_HIDDEN or any unknown value.
	 */
	public int state = 0;
	/**
	 * Tick counter within the current state's sequence; the animate methods read it to pick
	 * imageIndex and reset it to 0 when a sequence loops or ends.
	 */
	public int frame = 0;
	/**
	 * Set once the dying counter reaches 26; nothing in this class clears it.
	 */
	public boolean finished = false;
	/**
	 * 0 draws flipped and walks backward; any other value draws unflipped and walks forward.
	 */
	public int facing = 0;
	public int x = 0;
	public int y = 0;
	public int power = 100;
	/**
	 * Index into the game's playerFrames; drawAt, adjustX and Walker use it to size and place the
	 * current frame.
	 */
	public int imageIndex = 0;
	public int offset = 0;
	public boolean soundPending = false;
	/**
	 * Static, so one flag is shared by every instance; Walker.checkCollision reads it to decide
	 * whether an overlap lands a hit.
	 */
	public static boolean striking = false;

	/**
	 * Added to the shadow's y and passed as lift by several animate methods; this class never
	 * changes it from 0.
	 */
	int yOffset = 0;

	/**
	 * Centres the sprite horizontally on frame 0's width and stands it on the ground line; drawAt
	 * recomputes y on every draw anyway.
	 */
	public SpriteAnimator(Arena arena) {
		this.arena = arena;
		this.x = arena.screenWidth / 2
				- arena.game.playerFrames[0].getWidth() / 2;
		this.y = arena.screenHeight - arena.groundOffset
				- arena.game.playerFrames[this.imageIndex].getHeight();
	}

	/**
	 * lift raises only the image and leaves y and the shadow in place, so a jump shows the sprite
	 * above its ground shadow.
	 */
	private void drawAt(Graphics graphics, int lift) {
		DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
		// Frames of different heights all end up with their bottoms on the same ground line.
		this.y = this.arena.screenHeight - this.arena.groundOffset
				- this.arena.game.playerFrames[this.imageIndex]
						.getHeight();
		int width = this.arena.game.playerFrames[this.imageIndex]
				.getWidth();
		int height = this.arena.game.playerFrames[this.imageIndex]
				.getHeight();
		int imageX = this.x;
		int liftedY = this.y - lift;
		// shadow under the sprite
		graphics.setColor(179, 179, 98);
		// Jumping states draw a narrower, flatter shadow: three quarters of the width and 4 high.
		// Dying skips this shadow because both facing branches draw a purple one instead.
		if (this.state != STATE_JUMP && this.state != STATE_JUMP_ATTACK) {
			if (this.state != STATE_DYING)
				graphics.fillArc(imageX + 2, this.y + height - 5 + this.yOffset,
						width, 5, 0, 360);
		} else {
			graphics.fillArc(imageX + 2, this.y + height - 5 + this.yOffset, width / 2
					+ width / 4, 4, 0, 360);
		}

		// The per-frame nudges differ between facings because facing 0 draws mirrored, so an
		// offset that widens the frame to the right must become a leftward shift.
		if (this.facing == 0) {
			int imageY = liftedY;
			if (this.state == STATE_ATTACK) {
				switch (this.imageIndex) {
				case 5:
					imageY += 3;
					break;
				case 6:
					imageX -= 27;
					imageY += 5;
				}
			} else if (this.state == STATE_JUMP_ATTACK) {
				if (this.imageIndex == 6) {
					imageX -= 27;
				}
			} else if (this.state == STATE_DYING) {
				graphics.setColor(145, 60, 145);
				graphics.fillArc(imageX + 2, this.y + height - 7 + this.yOffset,
						width, 4, 0, 360);
			}

			// facing 0 (left) draws the frame mirrored
			directGraphics.drawImage(
					this.arena.game.playerFrames[this.imageIndex], imageX,
					imageY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
		} else {
			int imageY = liftedY;
			if (this.state == STATE_ATTACK) {
				switch (this.imageIndex) {
				case 5:
					imageX += 16;
					imageY += 3;
					break;
				case 6:
					imageX += 16;
					imageY += 5;
				}
			} else if (this.state == STATE_JUMP_ATTACK) {
				if (this.imageIndex == 6) {
					imageX += 16;
				} else if (this.imageIndex == 5) {
					imageX += 16;
				}
			} else if (this.state == STATE_DYING) {
				// width is this same frame's width, so the expression reduces to imageX -= 50 for
				// the fallen frame 9.
				if (this.imageIndex == 9) {
					imageX -= this.arena.game.playerFrames[this.imageIndex]
							.getWidth() + 50 - width;
				}

				graphics.setColor(145, 60, 145);
				graphics.fillArc(imageX + 2, this.y + height - 7 + this.yOffset,
						width, 3, 0, 360);
			} else if (this.state == STATE_HURT) {
				imageX += 15;
			} else if (this.state == STATE_DUCK) {
				imageX += 19;
			}

			graphics.drawImage(
					this.arena.game.playerFrames[this.imageIndex], imageX,
					imageY, Graphics.TOP | Graphics.LEFT);
		}

	}

	/**
	 * Shifts a player x to where the visible body of the current frame starts, per facing, so
	 * collision and follow distances match the drawn offsets.
	 */
	public int adjustX(int value) {
		// For example, facing 1 on frame 4 with value 100 returns 87; frames not listed return the
		// value unchanged.
		int adjusted = value;
		if (this.facing == 1) {
			switch (this.imageIndex) {
			case 4:
				adjusted = value - 13;
				break;
			case 5:
				adjusted = value + 6;
				break;
			case 6:
				adjusted = value + 6;
			}
		} else {
			switch (this.imageIndex) {
			case 6:
				adjusted = value - 37;
			}
		}

		return adjusted;
	}

	private void animateWalk(Graphics graphics) {
		striking = false;
		// Images 2 and 3 alternate every three ticks. At frame 9 the image is drawn twice and
		// frame wraps to 0 before the increment, so cycles after the first run frames 1 through 9.
		if (this.frame >= 0 && this.frame <= 2) {
			this.imageIndex = 2;
		} else if (this.frame >= 3 && this.frame <= 5) {
			this.imageIndex = 3;
		} else if (this.frame >= 6 && this.frame <= 8) {
			this.imageIndex = 2;
		} else if (this.frame >= 9) {
			this.imageIndex = 3;
			this.drawAt(graphics, this.yOffset);
			this.frame = 0;
		}

		this.drawAt(graphics, this.yOffset);
		// Moves the arena one step each tick while running, in the direction set by facing.
		this.walk();
		++this.frame;
	}

	private void animateJump(Graphics graphics) {
		striking = false;

		try {
			// Frames 0 to 10 show image 1, lifted by one enemy frame's height. The next tick lands
			// on image 0 and returns to STATE_STAND, and the increment leaves frame at 1.
			if (this.frame >= 0 && this.frame <= 10) {
				this.imageIndex = 1;
				this.drawAt(graphics,
						this.arena.game.enemyFrames[0].getHeight());
			} else if (this.frame >= 11) {
				this.imageIndex = 0;
				this.drawAt(graphics, this.yOffset);
				this.state = STATE_STAND;
				this.frame = 0;
			}

			++this.frame;
		} catch (Exception e) {
		}

	}

	private void animateDying(Graphics graphics) {
		striking = false;

		try {
			// Frames 8 and 25 match no branch and keep the previous image. From 26 on, finished is
			// set while image 9 keeps being drawn.
			if (this.frame >= 0 && this.frame < 8) {
				this.imageIndex = 8;
			} else if (this.frame >= 9 && this.frame < 25) {
				this.imageIndex = 9;
			} else if (this.frame >= 26) {
				this.finished = true;
			}

			++this.frame;
			this.drawAt(graphics, this.yOffset);
		} catch (Exception e) {
		}

	}

	/**
	 * Draws the fallen image 9 without changing state or frame.
	 */
	public void drawFallen(Graphics graphics) {
		this.imageIndex = 9;
		this.drawAt(graphics, this.yOffset);
	}

	/**
	 * Five-frame sequence at a fixed lift of one enemy frame height. Only frame 3 sets striking, so
	 * that is the only tick that can score a hit on a walker.
	 */
	private void animateJumpAttack(Graphics graphics) {
		int lift = this.arena.game.enemyFrames[0].getHeight();
		switch (this.frame) {
		case 0:
		case 1:
			this.imageIndex = 1;
			striking = false;
			break;
		case 2:
			this.imageIndex = 4;
			striking = false;
			break;
		case 3:
			this.imageIndex = 5;
			striking = true;
			break;
		case 4:
			this.imageIndex = 6;
			striking = false;
			break;
		case 5:
			this.imageIndex = 0;
			striking = false;
			this.frame = 0;
			this.state = STATE_STAND;
			break;
		// Any frame past 5 also resets, and the increment after the switch leaves frame at 1.
		default:
			this.imageIndex = 0;
			striking = false;
			this.frame = 0;
			this.state = STATE_STAND;
		}

		this.drawAt(graphics, lift);
		++this.frame;
	}

	private void animateHurt(Graphics graphics) {
		striking = false;
		if (this.frame >= 0 && this.frame <= 9) {
			this.imageIndex = 7;
		} else if (this.frame >= 10) {
			this.imageIndex = 0;
			this.frame = 0;
			this.state = STATE_STAND;
		}

		++this.frame;
		this.drawAt(graphics, 0);
	}

	/**
	 * Frame 2 and the reset tick leave striking true. Repaint is asked for straight away so the
	 * strike frames show without waiting for the next cycle.
	 */
	private void animateAttack(Graphics graphics) {
		switch (this.frame) {
		case 0:
			this.imageIndex = 4;
			striking = false;
			break;
		case 1:
			this.imageIndex = 6;
			striking = false;
			break;
		case 2:
			this.imageIndex = 6;
			striking = true;
			break;
		// STATE_STAND clears striking on its next render, so the flag stays set for exactly the
		// two ticks of frames 2 and 3.
		default:
			striking = true;
			this.imageIndex = 0;
			this.frame = 0;
			this.state = STATE_STAND;
		}

		++this.frame;
		this.drawAt(graphics, this.yOffset);
		this.arena.game.repaint();
	}

	private void animateDuck(Graphics graphics) {
		striking = false;
		// Ducking lasts only while ArenaCanvas.keyHeld is true, and frame does not advance during
		// it.
		if (ArenaCanvas.keyHeld) {
			this.imageIndex = 12;
		} else {
			this.imageIndex = 0;
			this.frame = 0;
			this.state = STATE_STAND;
		}

		this.drawAt(graphics, this.yOffset);
	}

	private void walk() {
		if (this.facing == 0) {
			this.arena.walkBackward();
		} else {
			this.arena.walkForward();
		}

	}

	/**
	 * The animate methods advance frame as a side effect of drawing, so animation speed depends on
	 * how often this is called.
	 */
	public void render(Graphics graphics) {
		switch (this.state) {
		case STATE_STAND:
			this.imageIndex = 0;
			striking = false;
			this.drawAt(graphics, this.yOffset);
			break;
		case STATE_WALK:
			this.animateWalk(graphics);
			break;
		case STATE_ATTACK:
			this.animateAttack(graphics);
			break;
		case STATE_JUMP:
			this.animateJump(graphics);
			break;
		case STATE_JUMP_ATTACK:
			// Exceptions from the jump attack are swallowed, so render returns normally even if
			// that tick's draw fails.
			try {
				this.animateJumpAttack(graphics);
			} catch (Exception e) {
			}
			break;
		case STATE_HURT:
			this.animateHurt(graphics);
			break;
		case STATE_DYING:
			this.animateDying(graphics);
			break;
		case STATE_HIDDEN:
		default:
			break;
		case STATE_DUCK:
			this.animateDuck(graphics);
		}

	}
}
