/*
 * Models one enemy that walks or hops along the ground toward the player, either from side 0 (x
 * decreasing) or from side 1 (x increasing). Its x is kept in arena coordinates and drawn at x
 * plus arena.scrollX. Each frame Opponent calls reachedEdge, then checkHit, then draw. A
 * successful strike sets hit, which makes draw play a 14-step hit animation and then set done so
 * Opponent drops it. The hit counter Opponent.hitsLeft and arena.score are shared by all minions,
 * and the last hit is settled once at the end of an animation.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class Minion {
	
	boolean outOfHits = false;
	private int textX = 0;
	private int textY = 0;
	
	private boolean active = false;
	private int remaining = 0;
	
	public Arena arena;
	
	private int phase = 0;
	public int side = 0;
	
	private int imageIndex = 0;
	
	private int x = 0;
	private int y = 0;
	
	/**
	 * Both tables have ten entries, one per round 0..9. In round 0, a hit earns 12 points and a
	 * walker moves 3 pixels per update.
	 */
	private int[] scoreGains = {12,13,14,15,16,17,25,30,35,50};
	private int[] moveSteps = {3,3,4,4,4,5,5,6,6,6};
	
	private int offsetX = 0;
	
	public boolean done = false;
	public boolean jitter = false;
	
	private int spareCounter = 0;
	
	private final int startX = 0;
	
	private final int startMode = 1;
	private final int endMode = 2;
	
	private int delay = -1;
	private int pattern = 0; // Start with walking pattern
	
	private int baseY = 0;
	
	private int jumpCounter;
	
	boolean hit = false;
	int hitStep = 0;

	public Minion(Arena arena,int startPosX,int side ) {
		this.arena = arena;
		// stand on the ground line
		this.y = arena.screenHeight-arena.groundOffset-arena.game.enemyFrames[0].getHeight();
		baseY = y;
		this.x = startPosX;
		this.side = side;
		
	}
	
	public Minion(Arena arena,int startPosX,int side,int offsetY,int delay) {
		this(arena,startPosX,side);
		// constructor for jumpers: jump pattern and a vertical offset
		this.delay = delay;
		pattern = 1;
		this.y += offsetY;
		jumpCounter = 0;
		offsetX = 0;
		
	}
	
	/**
	 * Has no effect while arena.flashing is true. Otherwise each call takes 5 power, so repeated
	 * contact keeps draining power until flashing starts.
	 */
	private void hurtPlayer() {
		if(arena.flashing==false) {
			arena.player.state = SpriteAnimator.STATE_HURT;
			arena.player.power -= 5;
			arena.game.sounds.playHurt();
		}
		
	}
	
	/**
	 * When only one hit is left, hitsLeft is not decremented here. outOfHits defers it to the end
	 * of the hit animation in draw, where it is taken only if still above zero, so two minions
	 * struck together count the last hit once. Otherwise, in round 0 with hitsLeft 5, it becomes
	 * 4, the score gains 12, and 4 is stored in remaining to float above the minion.
	 */
	private synchronized void loseHit() {
		this.hitStep = 0;
		if((Opponent.hitsLeft-1)==0) {
			// the last hit is counted once the hit animation has finished
			arena.game.releaseEffectImages();
			outOfHits = true;
			
		}else {
			Opponent.hitsLeft--;
			arena.score = arena.score+scoreGains[Arena.round];
		}
		this.hit = true;
		
		arena.game.sounds.playGhit();
		this.remaining = Opponent.hitsLeft;
	}
	
	/**
	 * Returns true when contact was resolved, either as a hit on the minion or as harm to the
	 * player. Which of the two happens depends on facing, side, and whether the raw player.x lies
	 * before or past the minion's screen x. The box uses the adjusted x, but that comparison does
	 * not. A jumper (pattern 1) struck by anything but the jump attack returns false and harms
	 * nobody.
	 */
	public boolean checkHit(Graphics g) {
		int playersX = arena.player.adjustX(arena.player.x);
		int playersY = arena.player.y;
		int playersWidth = arena.game.playerFrames[arena.player.imageIndex].getWidth();
		int playersHeight = arena.game.playerFrames[arena.player.imageIndex].getHeight();
		
		int minionX = this.x + arena.scrollX;
		int minionY = this.y;
		
		int minionWidth = arena.game.enemyFrames[this.imageIndex].getWidth();
		int minionHeight =  arena.game.enemyFrames[this.imageIndex].getHeight();
		
		// no collisions while the hit animation plays
		if(this.hit==true) {
			return false;
		}
		
		int deflectedY = 0;
		
		// in the jump states the hit box is raised above the player
		if((arena.player.state!=SpriteAnimator.STATE_JUMP)&&(arena.player.state!=SpriteAnimator.STATE_JUMP_ATTACK)) {
			deflectedY = arena.player.y;
		}else {
			deflectedY = (arena.player.y-arena.game.enemyFrames[this.imageIndex].getHeight()-3);
		}
		
		// states 5 and 7 take no collisions
		if((arena.player.state!=SpriteAnimator.STATE_HURT)&&(arena.player.state!=SpriteAnimator.STATE_HIDDEN)) {
			Rect deflectedRect = new Rect(playersX,deflectedY,playersWidth,playersHeight);
			Rect minionRect = new Rect(minionX,minionY,minionWidth,minionHeight);
			boolean touching = deflectedRect.intersects(minionRect,0);
			
			// depending on facing and side the minion either takes a hit or hurts the player;
			// jumpers can only be hit by the jump attack
			if((arena.player.facing==0)&&(this.side==1)) {
				if(arena.player.x>this.x+arena.scrollX) {
					if(touching&&SpriteAnimator.striking) {
						if((this.pattern==1)&&(arena.player.state!=SpriteAnimator.STATE_JUMP_ATTACK)) {
							return false;
						}
						loseHit();
						return true;
					}
					if(touching) {
						hurtPlayer();
						return true;
					}
				}
			}else if((arena.player.facing==0)&&(this.side==0)) {
				if(touching) {
					if(arena.player.x<this.x+arena.scrollX) {
						hurtPlayer();
						return true;
					}
					if(SpriteAnimator.striking) {
						if((this.pattern==1)&&(arena.player.state!=SpriteAnimator.STATE_JUMP_ATTACK)) {
							return false;
						}
						loseHit();
						return true;
					}
				}
			}else if((arena.player.facing==1)&&(this.side==0)) {
				if(arena.player.x<this.x+arena.scrollX) {
					if(touching&&SpriteAnimator.striking) {
						if((this.pattern==1)&&(arena.player.state!=SpriteAnimator.STATE_JUMP_ATTACK)) {
							return false;
						}
						loseHit();
						return true;
					}
					if(touching) {
						hurtPlayer();
						return true;
					}
				}
			}else if((arena.player.facing==1)&&(this.side==1)&&touching) {
				if(arena.player.x>this.x+arena.scrollX) {
					hurtPlayer();
					return true;
				}
				if(SpriteAnimator.striking) {
					if((this.pattern==1)&&(arena.player.state!=SpriteAnimator.STATE_JUMP_ATTACK)) {
						return false;
					}
					loseHit();
					return true;
				}
			}
			return false;
		}
		return false;
		
	}
	
	/**
	 * Side 0 finishes when it reaches scrollX. Side 1 finishes when it reaches twice the arena
	 * image width minus scrollX. Both set done so Opponent removes it.
	 */
	public boolean reachedEdge() {
		if(side==0) {
			if(this.x<=this.arena.scrollX) {
				this.done = true;
				return true;
			}
		}else {
				if(this.x>=(-this.arena.scrollX+(ArenaCanvas.arenaImage.getWidth()*2))) {
					this.done = true;
					return true;
				}
		}
			return false;
	}
	
	/**
	 * The shadow is drawn at baseY, not y, so it stays on the ground while the sprite rises in a
	 * jump.
	 */
	private void drawSprite(Graphics g) {
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		int imageWidth = arena.game.enemyFrames[0].getWidth();
		int imageHeight = arena.game.enemyFrames[0].getHeight();
		
		// shadow under the sprite
		g.setColor(179,179,98);
		g.fillArc(x+2+arena.scrollX, (baseY+imageHeight-2), imageWidth, 4, 0, 360);
		
		int drawY = y;
		
		// Frame 3, the second hit frame, is drawn 5 pixels lower.
		if(imageIndex==3) {
			drawY += 5;
		}
	
		
		if(this.side==0) {
			// mirrored, right-aligned to the width of the first frame
			int drawX = x+arena.scrollX;
			// This adds the first frame's width and subtracts this frame's, so frames of different
			// widths share a right edge when mirrored.
			drawX = drawX-(arena.game.enemyFrames[imageIndex].getWidth()-imageWidth);
			dg.drawImage(arena.game.enemyFrames[imageIndex], drawX, drawY, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			
		}else {
			g.drawImage(arena.game.enemyFrames[imageIndex], x+arena.scrollX,drawY, Graphics.TOP|Graphics.LEFT);
			
		}
		
		
	}
	
	/**
	 * Frames and position advance only while ArenaCanvas.frameReady is false. The sprite is still
	 * drawn on every call.
	 */
	private void animateWalk(Graphics g) {
		if(this.side==0) {
				if(ArenaCanvas.frameReady==false) {
					if(this.phase==0) {
						this.imageIndex = 0;
						this.phase = 1;
					}else {
						this.imageIndex = 1;
						this.phase = 0;
					}
					this.x -= this.moveSteps[arena.round];
				}
				drawSprite(g);
		}else {
			if(ArenaCanvas.frameReady==false) {
			if(this.phase==0) {
				this.imageIndex = 0;
				this.phase = 1;
			}else {
				this.imageIndex = 1;
				this.phase = 0;
			}
				this.x += this.moveSteps[arena.round];
				
			}
			drawSprite(g);
		}
	}
	
	/**
	 * Side 0 lands and rests in phase 0, then rises in phase 1. jumpCounter steps through 0, 3, 6
	 * and 9, so y rises by 0+3+6+9 = 18 pixels over four updates. At 12 it resets and the next
	 * phase-0 update drops back to baseY. While jumpCounter is above zero the minion moves only 1
	 * pixel per update, otherwise a full moveSteps step.
	 */
	public void animateArc(Graphics g) {
		if(this.side==0) {
				if(ArenaCanvas.frameReady==false) {
					if(this.phase==0) {
						this.imageIndex = 0;
						this.phase = 1;
						this.y = baseY;
					}else {
						if(jumpCounter<10) {
							y -= jumpCounter;
							jumpCounter += 3;
						}else {
							this.imageIndex = 1;
							this.phase = 0;
							jumpCounter = 0;
						}
					}
					if(jumpCounter>0) {
						x -= 1;
					}else {
						this.x -= this.moveSteps[arena.round];
					}
				}
				drawSprite(g);
			}else {
			// Side 1 runs the same 18-pixel rise in phase 0 instead, moves 2 pixels per update
			// while airborne, and lands in phase 1.
			if(ArenaCanvas.frameReady==false) {
			if(this.phase==0) {
				if(jumpCounter<10) {
					y -= jumpCounter;
					jumpCounter += 3;
				}else {
					this.imageIndex = 0;
					this.phase = 1;
					jumpCounter = 0;
				}
			}else {
				this.imageIndex = 1;
				this.phase = 0;
				y = baseY;
			}
			if(jumpCounter>0) {
				x += 2;
			}else {
				this.x += this.moveSteps[arena.round];
			}
			
				
			}
			drawSprite(g);
		}
		
	}
	
	public void draw(Graphics g) {
		
		// Steps 0..5 show frame 2 and pin the text to the sprite. Steps 6..13 show frame 3 and
		// lift the number 5 pixels per step, 40 pixels over eight steps. Step 14 ends the
		// animation.
		if(this.hit==true) {

			if((this.hitStep>=0)&&(this.hitStep<=5)) {
				this.y = baseY;
				this.imageIndex = 2;
				this.drawSprite(g);
				this.textX = this.x + this.arena.scrollX + 4;
				this.textY = this.y;
				
			}else if((this.hitStep>=6)&&(this.hitStep<=13)) {
				this.y = baseY;
				this.imageIndex = 3;
				this.drawSprite(g);
				g.setColor(0,0,0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				this.textY -= 5;
				if(this.remaining>=0) {
					if(outOfHits==false) {
						g.drawString(""+this.remaining,this.textX,this.textY,Graphics.TOP|Graphics.LEFT);
					}else {
						g.drawString("0",this.textX,this.textY,Graphics.TOP|Graphics.LEFT);
					}
				}
								
			}else {
				
				// the hit animation is over
				this.hit = false;
				
				
				// the last hit counts once, even when two minions took it together
				if((this.outOfHits==true)&&(Opponent.hitsLeft>0)) {
					Opponent.hitsLeft--;
					arena.score = this.arena.score+this.scoreGains[Arena.round];
					this.outOfHits = false;
				}
				
				this.done = true;
				return;
			}
			// Advances once per drawn step. The end branch returns before this line, so the
			// counter stops at 14.
			this.hitStep++;
		}else {
		
			switch(this.pattern) {
			case 0: 
				this.animateWalk(g);
				break;
			case 1:
				this.animateArc(g);
				break;
			default:
				break;
			
			}
		
	}
	}
	
	
	/**
	 * Used for the crowd shown when the arena is lost. Each call toggles y by 4 pixels to shake,
	 * swaps frames, and moves 3 pixels right. It draws at raw x without scrollX and ignores
	 * frameReady and pattern.
	 */
	public void drawShaking(Graphics g) {
		
		int shake = 4;
		
		if(this.jitter==false) {
			this.jitter = true;
			this.y += shake;
		}else {
			this.y -= shake;
			this.jitter = false;
		}
		
		
		if(this.phase==0) {
			this.imageIndex = 0;
			this.phase = 1;
		}else {
			this.imageIndex = 1;
			this.phase = 0;
		}
			this.x += 3;
		
		g.drawImage(arena.game.enemyFrames[imageIndex], this.x,this.y, Graphics.TOP|Graphics.LEFT);
		
	
		
	}
	
	
}
