/*
 * Drives all enemies of one round. The constructor copies the round's tables into the static
 * hitsLeft and bossesLeft, which Minion also updates. It then places spawn slots off both screen
 * edges and creates the first wave. draw runs every frame: it refills empty waves, updates and
 * culls minions, and starts a Walker boss, alternating sides, once loadBossImages has loaded boss
 * frames and the game reports images loaded. It also draws the boss health bar and counts a boss
 * off when its Walker finishes. updateWalker, drawMinions and spawnCrowd form a separate path: a
 * single walking boss and a row of ten shaking minions shown when the arena is lost.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

class Opponent {
	
	int bossSide = 0;

	public Arena arena;
	
	// per-round tables, indexed by Arena.round
	public int[] enemyCounts = {10,10,15,15,15,15,15,15,20,20};
	public int[] bossCounts = {0,1,2,2,2,2,2,2,2,4};
	private int[] extraSpawnTable = {0,2,2,4,4,4,4,4,4,5};
	private int extraSpawns = 0;
	public int[] levelTable = {0,0,0,1,1,2,2,2,3,3};
	private int spawnPositions[][];
	/**
	 * Boss image set per remaining boss; bossIds[round][bossesLeft-1] is chosen, so each row needs
	 * bossCounts[round] entries.
	 */
	int[][] bossIds = { 
		{0},{0},{1,0},{1,0},{1,0},{0,1},{0,1},{1,0},{0,1,0},{0,1,0,1}
	};
	
	private boolean spawned = false;
	private boolean walking = false;
	
	private static int maxMinions = 6;
	
	public static int hitsLeft = 0;
	public static int bossesLeft = 0;
	
	public static boolean spawnHold = false;
	public static boolean bossLoaded = false;
	
	Vector minions = null;
	
	Walker walker = null;

	public Opponent(Arena pArena) {
		
		this.arena = pArena;
		Opponent.hitsLeft = enemyCounts[Arena.round];
		Opponent.bossesLeft = bossCounts[Arena.round];
		extraSpawns = extraSpawnTable[Arena.round];
		
		Opponent.spawnHold = false;
		Opponent.bossLoaded = false;
		this.walking = false;
		
		// spawn positions lie off screen on both sides
		int w = arena.game.screenWidth + arena.game.enemyFrames[0].getWidth() + (ArenaCanvas.arenaImage.getWidth()*2);
		
		// Row 0 (side 0) lies past the right edge and row 1 (side 1) before the left. For example,
		// with w at 400, the side-0 minion in slot 0 starts at 410.
		spawnPositions = new int[][]{{w+10,w+120,w+70,w+190,w+145,w+250}, {-40,-160,-89,-199,-319,-239}};
		spawnMinions();
		
	}
	
	
	public void clearMinions() {
		
		Minion m = null;
		if((minions!=null)&&(minions.size()>0)) {
			for(int i=0;i<minions.size();i++) {
				m = (Minion)minions.elementAt(i);
				m.done = true;
				m = null;
			}
			minions.removeAllElements();
			minions = null;
			
		}
	}
	
	public void loadBossImages() {
		
		clearMinions();
		// null walker
		walker = null;
		System.gc();
		
		// The boss id comes from bossIds[round][bossesLeft-1]. In round 2 with two bosses left,
		// that is bossIds[2][1] = 0, so the boss1 files load. With one left it is bossIds[2][0] =
		// 1, so boss2 loads.
		if((bossesLeft>0)&&(bossesLeft<=bossCounts[Arena.round])) {
			arena.bossStage = bossIds[Arena.round][bossesLeft-1];
			String bossImages[] = {
					"/Enemy/boss"+(arena.bossStage+1)+"_w1.png",
					"/Enemy/boss"+(arena.bossStage+1)+"_w2.png",
					"/Enemy/boss"+(arena.bossStage+1)+"_a1.png",
					"/Enemy/boss"+(arena.bossStage+1)+"_a2.png",
					"/Enemy/boss"+(arena.bossStage+1)+"_h1.png",
					"/Enemy/boss"+(arena.bossStage+1)+"_h2.png",
					"/Enemy/boss"+(arena.bossStage+1)+"_h3.png",
			};
			arena.game.imageLoader.loadImages(bossImages, arena.game.sceneFrames);
			Opponent.bossLoaded = true;
		}else {
			Opponent.bossLoaded = false;
			
		}
		
		
	}
	
	public void spawnMinions() {
		
		minions = null;
		System.gc();
		minions = new Vector();
		Dice d = new Dice();
		
			int side = 0;
			int waveSize = 0;
			
			// The wave size is the smaller of hitsLeft and 6. For example, 4 hits left gives a
			// wave of 4.
			if(Opponent.hitsLeft < Opponent.maxMinions) {
				waveSize = Opponent.hitsLeft;
			}else {
				waveSize = Opponent.maxMinions;
			}
			
		// Slot 3 becomes a jumper only while extra spawns remain; otherwise that slot stays empty,
		// so a wave can hold fewer minions than waveSize.
		for(int x=0;x<waveSize;x++) {
			// The roll picks both the side and the row of spawnPositions, which has two rows.
			side = d.roll(1);
			if(x!=3) {
				minions.addElement(new Minion(this.arena,this.spawnPositions[side][x], side));
			}else {
				// the fourth slot holds a jumper while extra spawns are left
				if(extraSpawns>0) {
					extraSpawns-- ;
					minions.addElement(new Minion(this.arena,this.spawnPositions[side][x],side,0,1));
				}
			}
		}
		
	}
	
	public void draw(Graphics g) {
		
		 
		Minion m = null;
		
			if(minions!=null) {
				// An empty wave is refilled only during a round and while spawning is not held.
				if(minions.size() <= 0) {
					if((Opponent.spawnHold == false)&&(this.arena.betweenRounds==false)) {
						spawnMinions();
						return;
					}
				}
				
				// Removing a done minion shifts the later ones down, and i-- makes the loop
				// revisit the same index so none is skipped.
				for(int i=0;i<minions.size();i++) {
					m = (Minion)minions.elementAt(i);
					m.reachedEdge();
					if((m.hit==false)&&(m.done==false)&&(arena.betweenRounds==false)) {
						m.checkHit(g);
					}
					if(m.done==false) {
						m.draw(g);
					}else {
						minions.removeElement(m);
						i--;
						m = null;
					}
				}
		
			}
			
		// imagesLoaded is cleared after use, so each boss load starts exactly one Walker.
		if((Opponent.bossLoaded==true)&&(this.arena.game.imagesLoaded==true)) {
			if((Opponent.bossesLeft>0)&&(Opponent.bossesLeft<=bossCounts[Arena.round])) {
				// bosses enter from alternating sides
				if(bossSide==0) {
					walker = new Walker(this.arena,1);
					bossSide =1;
				}else {
					walker = new Walker(this.arena,0);
					bossSide =0;
				}
				
			}
			this.arena.game.imagesLoaded = false;
		}
		
		if(walker!=null) {
			if(walker.finished==false) {
				// Any exception from checkCollision is ignored, and the walker is still updated
				// and drawn.
				try{
					if(walker.state!=3) {
						walker.checkCollision(g);
					}
				}catch(Exception e) {
					
				}
				walker.update(g);
				// boss health bar
				g.setColor(255,0,0);
				g.fillRect(90,5, 35, 6);
				g.setColor(35,255,0);
				// health is taken as 0..100 and scaled to the 35-pixel bar, e.g. 50 gives 17
				// pixels.
				g.fillRect(90,5, (walker.health*35)/100, 6);
				g.setColor(255, 255, 0);
				g.drawRect(90,5, 35, 6);
				
			}else if(walker.finished==true){
				walker = null;
				// Clearing bossLoaded means the next boss appears only after another
				// loadBossImages call.
				Opponent.bossesLeft = Opponent.bossesLeft-1;
				Opponent.bossLoaded = false;
			}
			
		}
		
	}
	
	/**
	 * While no walker is walking, each call loads the boss frames as long as
	 * arena.game.imagesLoaded reads false. Once it reads true, the call places a side-1 walker
	 * just off the left edge, 10 pixels in from minus its frame width. From then on every call
	 * only steps that walker.
	 */
	public void updateWalker(Graphics g) {
		
		if((walker!=null)&&(walking==true)) {
			walker.animateStep(g);
			
		}else {
			if((arena.game.imagesLoaded==false)&&(walking==false)) {
				String bossImages[] = {
						"/Enemy/boss"+(arena.bossStage+1)+"_w1.png",
						"/Enemy/boss"+(arena.bossStage+1)+"_w2.png",
						"/Enemy/boss"+(arena.bossStage+1)+"_a1.png",
						"/Enemy/boss"+(arena.bossStage+1)+"_a2.png",
						"/Enemy/boss"+(arena.bossStage+1)+"_h1.png",
						"/Enemy/boss"+(arena.bossStage+1)+"_h2.png",
						"/Enemy/boss"+(arena.bossStage+1)+"_h3.png",
				};
				arena.game.releaseEffectImages();
				arena.game.imageLoader.loadImages(bossImages, arena.game.sceneFrames);
				}else {
				walker = null;
				walker = new Walker(this.arena,1,-arena.game.sceneFrames[0].getWidth()+10);
				walking = true;
			}
		}
		
		
	}
	
	/**
	 * Builds the crowd on first use. Minions are drawn only while arena.defeated is true and are
	 * culled when they pass the edge. Once all are gone, spawned is reset so the next call builds
	 * a fresh crowd.
	 */
	public void drawMinions(Graphics g) {
		Minion m = null;
		if(spawned!=true) {
			spawnCrowd();
		}
		for(int i=0;i<minions.size();i++) {
			m = (Minion)minions.elementAt(i);
			m.reachedEdge();
			if(m.done==false) {
				if(this.arena.defeated==true) {
					m.drawShaking(g);
				}
			}else {
				minions.removeElement(m);
				i--;
				m = null;
			}
		}
		
		if(minions.size()<1) {
			spawned = false;
		}
		
		
		
	}
	
	private void spawnCrowd() {
		
		int side = 1;
		minions = new Vector();
		
		// Ten jumper-style minions line up 45 pixels apart at x = 0, -45, ..., -405, each lowered
		// by 12 pixels.
		for(int x=0;x<10;x++) {
			minions.addElement(new Minion(this.arena,-(x*45), side,12,x));
		}
		spawned = true;
		
	}
	
}
