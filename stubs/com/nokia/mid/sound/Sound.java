package com.nokia.mid.sound;

/**
 * Stand-in for Nokia's Sound, which no registry serves. Sound output is a device, so this plays
 * nothing and keeps only its state: 0 while playing, 1 when stopped.
 */
public class Sound {
	public static final int FORMAT_TONE = 1;

	private int state = 1;

	public Sound(byte[] data, int type) {
	}

	/**
	 * Data and loop are ignored and nothing sounds; Nokia's Sound plays the tone.
	 */
	public void play(int loop) {
		state = 0;
	}

	public void stop() {
		state = 1;
	}

	public int getState() {
		return state;
	}
}
