/**
 * Mutable pair of integer coordinates, set once by the constructor.
 */
class Point {
	int x;
	int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
