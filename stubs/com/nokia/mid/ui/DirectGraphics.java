package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for Nokia's DirectGraphics, which no registry serves: only the horizontal flip that
 * the game draws with.
 */
public interface DirectGraphics {
	/**
	 * Nokia's interface has more constants and methods; this stub declares only the flip.
	 */
	int FLIP_HORIZONTAL = 8192;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
