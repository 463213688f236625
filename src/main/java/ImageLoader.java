import javax.microedition.lcdui.Image;

/**
 * Loads images on a worker thread and sets game.imagesLoaded to true once the batch is done.
 */
class ImageLoader implements Runnable {
	String[] names;
	Image[] images;
	ArenaCanvas game;

	public ImageLoader(ArenaCanvas game) {
		this.game = game;
		game.imagesLoaded = false;
	}

	public synchronized void loadImages(String[] names, Image[] images) {
		this.names = names;
		this.images = images;

		try {
			(new Thread(this)).start();
			// Blocks the caller until run calls notifyAll. This cannot deadlock because wait
			// releases the monitor that run needs.
			this.wait();
		} catch (Exception e) {
		}

	}

	/**
	 * Does not wait, so callers must check game.imagesLoaded before using the image. Both loaders
	 * share the names and images fields.
	 */
	public void loadImage(String name, Image[] images) {
		this.names = new String[1];
		this.names[0] = name;
		this.images = images;

		try {
			(new Thread(this)).start();
		} catch (Exception e) {
		}

	}

	public synchronized void run() {
		int count = this.names.length;

		for (int index = 0; index < count; ++index) {
			try {
				// A failed load leaves its slot null and does not stop the batch.
				this.images[index] = Image.createImage(this.names[index]);
			} catch (Exception e) {
			}
		}

		this.game.imagesLoaded = true;

		this.notifyAll();
	}
}
