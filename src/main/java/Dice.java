import java.util.Random;

/**
 * Rolls a random int from 0 to n inclusive. The one Random is shared, as new Dice objects are made
 * every frame.
 */
class Dice {
	private static Random random = new Random();

	public int roll(int n) {
		// The bound is exclusive, so n + 1 makes n reachable; n below 0 throws.
		return random.nextInt(n + 1);
	}
}
