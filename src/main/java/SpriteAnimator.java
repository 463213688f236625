import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the player sprite and steps its per-state frame sequence once per render call. The STATE_
 * constants do not match the numbers render switches on, so edit the switch by its literal cases.
 */
class SpriteAnimator {
	public static final int STATE_INIT = 0;
	public static final int STATE_SLIDE = 1;
	public static final int STATE_WALK = 2;
	public static final int STATE_RUN = 3;
	public static final int STATE_JUMP = 4;
	public static final int STATE_FALL = 5;
	public static final int STATE_HIT = 6;
	public static final int STATE_WAIT = 7;
	public static final int STATE_KEY = 8;

	public Arena gameCanvas;
	public int state = 0;
	public int frame = 0;
	public boolean finished = false;
	public int mode = 0;
	public int x = 0;
	public int y = 0;
	public int countdown = 100;
	public int imageIndex = 0;
	public int offset = 0;
	public boolean soundPending = false;
	/**
	 * Static, so it is shared by every animator and read by Walker.checkCollision as "a strike
	 * frame is showing". Each animation sets it every tick.
	 */
	public static boolean flipped = false;

	int yOffset = 0;

	public SpriteAnimator(Arena arena) {
		this.gameCanvas = arena;
		this.x = arena.screenWidth / 2
				- arena.game.playerFrames[0].getWidth() / 2;
		this.y = arena.screenHeight - arena.groundOffset
				- arena.game.playerFrames[this.imageIndex].getHeight();
	}

	/**
	 * The lift argument raises the sprite off the ground line, while y is recomputed from the
	 * current frame's height, so feet stay on the ground even when frames differ in height.
	 */
	private void drawAt(Graphics graphics, int lift) {
		DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
		this.y = this.gameCanvas.screenHeight - this.gameCanvas.groundOffset
				- this.gameCanvas.game.playerFrames[this.imageIndex]
						.getHeight();
		int clipX = 0;
		int clipY = 0;
		int clipWidth = 0;
		int clipHeight = 0;
		int width = this.gameCanvas.game.playerFrames[this.imageIndex]
				.getWidth();
		int height = this.gameCanvas.game.playerFrames[this.imageIndex]
				.getHeight();
		int shift = 0;
		int imageX = this.x;
		int liftedY = this.y - lift;
		// shadow under the sprite
		graphics.setColor(179, 179, 98);
		// States 3 and 4 get a narrower shadow of three quarters width, e.g. a 40 px frame gives
		// 20 + 10 = 30. State 6 gets no yellow shadow here, only the purple one drawn below.
		if (this.state != 3 && this.state != 4) {
			if (this.state != 6)
				graphics.fillArc(imageX + 2, this.y + height - 5 + this.yOffset,
						width, 5, 0, 360);
		} else {
			graphics.fillArc(imageX + 2, this.y + height - 5 + this.yOffset, width / 2
					+ width / 4, 4, 0, 360);
		}

		// The per-frame nudges differ between modes because mode 0 draws mirrored, so an offset
		// that widens the frame to the right must become a leftward shift.
		if (this.mode == 0) {
			int imageY;
			imageX -= shift;
			imageY = liftedY;
			if (this.state == 2) {
				switch (this.imageIndex) {
				case 5:
					++imageY;
					++imageY;
					++imageY;
					break;
				case 6:
					imageX -= 27;
					++imageY;
					++imageY;
					++imageY;
					++imageY;
					++imageY;
				}
			} else if (this.state == 4) {
				if (this.imageIndex == 6) {
					imageX -= 27;
				}
			} else if (this.state == 6) {
				graphics.setColor(145, 60, 145);
				graphics.fillArc(imageX + 2, this.y + height - 7 + this.yOffset,
						width, 4, 0, 360);
			}

			// mode 0 draws the frame mirrored
			directGraphics.drawImage(
					this.gameCanvas.game.playerFrames[this.imageIndex], imageX,
					imageY, 16 | 4, DirectGraphics.FLIP_HORIZONTAL);
		} else {
			int imageY;
			imageX -= shift;
			imageY = liftedY;
			if (this.state == 2) {
				switch (this.imageIndex) {
				case 5:
					imageX += 16;
					++imageY;
					++imageY;
					++imageY;
					break;
				case 6:
					imageX += 16;
					++imageY;
					++imageY;
					++imageY;
					++imageY;
					++imageY;
				}
			} else if (this.state == 4) {
				if (this.imageIndex == 6) {
					imageX += 16;
				} else if (this.imageIndex == 5) {
					imageX += 16;
				}
			} else if (this.state == 6) {
				// Net shift is 50 px left, because the frame width and width are the same image.
				if (this.imageIndex == 9) {
					imageX -= this.gameCanvas.game.playerFrames[this.imageIndex]
							.getWidth() + 50 - width;
				}

				graphics.setColor(145, 60, 145);
				graphics.fillArc(imageX + 2, this.y + height - 7 + this.yOffset,
						width, 3, 0, 360);
			} else if (this.state == 5) {
				imageX += 15;
			} else if (this.state == 8) {
				imageX += 19;
			}

			graphics.drawImage(
					this.gameCanvas.game.playerFrames[this.imageIndex], imageX,
					imageY, 16 | 4);
		}

	}

	/**
	 * Shifts a player x to where the visible body of the current frame starts, per mode, so
	 * collision and follow distances match the drawn offsets.
	 */
	public int adjustX(int value) {
		int adjusted = value;
		if (this.mode == 1) {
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

	/**
	 * Alternates frames 2 and 3 in three-tick blocks. On the frame >= 9 tick the sprite is drawn
	 * twice and frame restarts at 0, then is incremented to 1.
	 */
	private void animateRun(Graphics graphics) {
		flipped = false;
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
		// Moves the arena one step each tick while running, in the direction set by mode.
		this.notifyDone();
		++this.frame;
	}

	private void animateJump(Graphics graphics) {
		flipped = false;

		try {
			// Holds frame 1 raised by one enemy frame height for 11 ticks, then returns to state
			// 0. Exceptions are swallowed so a bad frame skips drawing rather than ending the
			// paint.
			if (this.frame >= 0 && this.frame <= 10) {
				this.imageIndex = 1;
				this.drawAt(graphics,
						this.gameCanvas.game.enemyFrames[0].getHeight());
			} else if (this.frame >= 11) {
				this.imageIndex = 0;
				this.drawAt(graphics, this.yOffset);
				this.state = 0;
				this.frame = 0;
			}

			++this.frame;
		} catch (Exception e) {
		}

	}

	private void animateSlide(Graphics graphics) {
		flipped = false;

		try {
			// Frames 8 and 25 match no branch and keep the previous image. From 26 on, finished is
			// set every tick but frame keeps counting and the state is not changed here.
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

	public void drawIdle(Graphics graphics) {
		this.imageIndex = 9;
		this.drawAt(graphics, this.yOffset);
	}

	/**
	 * Five-frame sequence at a fixed lift of one enemy frame height. Only frame 3 sets flipped, so
	 * that is the only tick that can score a hit on a walker.
	 */
	private void animateFall(Graphics graphics) {
		int lift = 0;
		lift = this.gameCanvas.game.enemyFrames[0].getHeight();
		switch (this.frame) {
		case 0:
		case 1:
			this.imageIndex = 1;
			flipped = false;
			break;
		case 2:
			this.imageIndex = 4;
			flipped = false;
			break;
		case 3:
			this.imageIndex = 5;
			flipped = true;
			break;
		case 4:
			this.imageIndex = 6;
			flipped = false;
			break;
		case 5:
			this.imageIndex = 0;
			flipped = false;
			this.frame = 0;
			this.state = 0;
			break;
		default:
			this.imageIndex = 0;
			flipped = false;
			this.frame = 0;
			this.state = 0;
		}

		this.drawAt(graphics, lift);
		++this.frame;
	}

	/**
	 * Holds frame 7 for ten ticks and draws with no lift, then goes back to state 0.
	 */
	private void animateWait(Graphics graphics) {
		flipped = false;
		if (this.frame >= 0 && this.frame <= 9) {
			this.imageIndex = 7;
		} else if (this.frame >= 10) {
			this.imageIndex = 0;
			this.frame = 0;
			this.state = 0;
		}

		++this.frame;
		this.drawAt(graphics, 0);
	}

	/**
	 * Frame 2 and the reset tick leave flipped true. Repaint is asked for straight away so the
	 * strike frames show without waiting for the next cycle.
	 */
	private void animateHit(Graphics graphics) {
		switch (this.frame) {
		case 0:
			this.imageIndex = 4;
			flipped = false;
			break;
		case 1:
			this.imageIndex = 6;
			flipped = false;
			break;
		case 2:
			this.imageIndex = 6;
			flipped = true;
			break;
		default:
			flipped = true;
			this.imageIndex = 0;
			this.frame = 0;
			this.state = 0;
		}

		++this.frame;
		this.drawAt(graphics, this.yOffset);
		((Canvas) this.gameCanvas.game).repaint();
	}

	private void animateKeyWait(Graphics graphics) {
		flipped = false;
		// Holds frame 12 only while the key is held, and returns to idle on the first tick it is
		// released.
		if (ArenaCanvas.keyHeld) {
			this.imageIndex = 12;
		} else if (!ArenaCanvas.keyHeld) {
			this.imageIndex = 0;
			this.frame = 0;
			this.state = 0;
		}

		this.drawAt(graphics, this.yOffset);
	}

	private void notifyDone() {
		if (this.mode == 0) {
			this.gameCanvas.walkBackward();
		} else {
			this.gameCanvas.walkForward();
		}

	}

	/**
	 * Called once per paint. Case 7 draws nothing at all, which hides the player.
	 */
	public void render(Graphics graphics) {
		switch (this.state) {
		case 0:
			this.imageIndex = 0;
			flipped = false;
			this.drawAt(graphics, this.yOffset);
			break;
		case 1:
			this.animateRun(graphics);
			break;
		case 2:
			this.animateHit(graphics);
			break;
		case 3:
			this.animateJump(graphics);
			break;
		case 4:
			try {
				this.animateFall(graphics);
			} catch (Exception e) {
			}
			break;
		case 5:
			this.animateWait(graphics);
			break;
		case 6:
			this.animateSlide(graphics);
			break;
		case 7:
		default:
			break;
		case 8:
			this.animateKeyWait(graphics);
		}

	}
}
