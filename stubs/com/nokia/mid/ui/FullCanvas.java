package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for Nokia's FullCanvas, which no registry serves: a MIDP 2.0 Canvas in full-screen
 * mode, so the soft keys reach keyPressed as -6 (left) and -7 (right).
 */
public abstract class FullCanvas extends Canvas {
	/**
	 * Unlike Nokia's FullCanvas, this stub does not throw when commands are added.
	 */
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
