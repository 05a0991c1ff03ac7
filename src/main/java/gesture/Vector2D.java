/*
 * Immutable 2D vector storing its length and unit-direction components, with constants for the
 * eight compass directions and zero. Vectors of length 0.1 or less get a zero direction.
 */
package gesture;

public final class Vector2D {
    public static final Vector2D UP = new Vector2D(0.0, -1.0);
    public static final Vector2D LEFT = new Vector2D(-1.0, 0.0);
    public static final Vector2D DOWN_LEFT = new Vector2D(-1.0, 1.0);
    public static final Vector2D ZERO = new Vector2D(0.0, 0.0);
    public static final Vector2D UP_LEFT = new Vector2D(-1.0, -1.0);
    public static final Vector2D DOWN_RIGHT = new Vector2D(1.0, 1.0);
    public static final Vector2D DOWN = new Vector2D(0.0, 1.0);
    public static final Vector2D UP_RIGHT = new Vector2D(1.0, -1.0);
    public static final Vector2D RIGHT = new Vector2D(1.0, 0.0);
    public final double length;
    public final double normalizedX;
    public final double normalizedY;

    public Vector2D(double ax, double ay) {
        this.length = Math.hypot(ax, ay);
        boolean valid = this.length > 0.1;
        // For example, (3, 4) has length 5 and direction (0.6, 0.8), while diagonal constants such
        // as (1, 1) normalize to about 0.707 per axis. (0.05, 0.05) has length about 0.07, so both
        // components are 0.
        this.normalizedX = valid ? (ax / this.length) : 0.0;
        this.normalizedY = valid ? (ay / this.length) : 0.0;
    }
}
