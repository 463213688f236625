/*
 * Loads nine tone-format sounds from resources into static fields when a SoundManager is built,
 * and plays them for game events. Every play method except playTitle first stops the eight
 * non-title sounds, so those never overlap, then goes through playSound. The fields are static, so
 * each new instance reloads and replaces them for all users.
 */
import com.nokia.mid.sound.Sound;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundManager {
	static Sound titleSound;
	static Sound ghitSound;
	static Sound hurtSound;
	static Sound levelOverSound;
	static Sound newBossSound;
	static Sound winningSound;
	static Sound looseSound;
	static Sound hallSound;
 	static Sound lightningSound;
	
	ArenaCanvas game;
	
	public SoundManager(ArenaCanvas game) {
		try {
			this.game = game;
			// One buffer serves all nine loads; loadSound copies its contents out each time.
			byte[] buffer = new byte[1000];
			titleSound = loadSound(game.midlet, "/Sounds/title.ott", buffer);
			ghitSound = loadSound(game.midlet, "/Sounds/ghit.ott", buffer);
			hurtSound = loadSound(game.midlet, "/Sounds/hurt.ott", buffer);
			levelOverSound = loadSound(game.midlet, "/Sounds/levelover.ott", buffer);
			newBossSound = loadSound(game.midlet, "/Sounds/newBoss.ott", buffer);
			winningSound = loadSound(game.midlet, "/Sounds/winning.ott", buffer);
			looseSound = loadSound(game.midlet, "/Sounds/loose.ott", buffer);
			hallSound = loadSound(game.midlet, "/Sounds/hall.ott", buffer);
			lightningSound = loadSound(game.midlet, "/Sounds/lightning.ott", buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static Sound loadSound(MIDlet midlet, String fileName, byte[] buffer)
			throws Exception {
		DataInputStream stream = new DataInputStream(midlet.getClass()
				.getResourceAsStream(fileName));
		// Reads through the shared 1000-byte buffer until the end of the file. The data is copied
		// out so the next loadSound call can reuse the same buffer.
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// read returns -1 at end of stream, which ends the loop; each pass appends only the n
		// bytes actually read, so a 2500-byte file takes passes of 1000, 1000 and 500.
		for (int n = stream.read(buffer); n > 0; n = stream.read(buffer)) {
			data.write(buffer, 0, n);
		}
		byte[] soundMem = data.toByteArray();
		Sound sound = new Sound(soundMem, Sound.FORMAT_TONE);
		stream.close();
		return sound;
	}

	/**
	 * The title sound is left out here, so it keeps playing under event sounds until stopTitle is
	 * called.
	 */
	public void stopAllSounds() {
		hallSound.stop();
		ghitSound.stop();
		winningSound.stop();
		looseSound.stop();
		newBossSound.stop();
		hurtSound.stop();
		levelOverSound.stop();
		lightningSound.stop();
	}
	
	
	public void stopTitle() {
		titleSound.stop();
	}                                         

	public void playLightning(){
		stopAllSounds();
		playSound(lightningSound);
	}

	public void playHall(){
		stopAllSounds();
		playSound(hallSound);
	}                                         
	
	public void playTitle(){
		// Unlike the other play methods, this one stops nothing first.
		playSound(titleSound);
	}                               
	
	public void playWinning(){
		stopAllSounds();
		playSound(winningSound);
	}                              

	public void playLoose(){
		stopAllSounds();
		playSound(looseSound);
	}                                     

	public void playGhit(){
		stopAllSounds();
		playSound(ghitSound);
	}                                                              

	public void playHurt(){
		stopAllSounds();
		playSound(hurtSound);
	}                                         
	
	public void playLevelOver(){
		stopAllSounds();
		playSound(levelOverSound);

	}                         

	public void playNewBoss(){
		stopAllSounds();
		playSound(newBossSound);
	}                                     

	/**
	 * Passes a loop count of 1 to play.
	 */
	public void playSound(Sound sound) {
		// only start the sound when sound is on and it is not already playing (state 0)
		if (ArenaCanvas.soundOn == 1
				&& sound.getState() != 0)
			sound.play(1);
	}
}
