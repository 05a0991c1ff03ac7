/*
 * Three float spacing values, set once at class load: large 50, medium 30, small 20.
 */
package app.consent.state;

public final class SpacingConstants {
    public static final float largeSpacing;
    public static final float mediumSpacing;
    public static final float smallSpacing;

    static {
        float spacing = (float)50;
        largeSpacing = spacing;
        mediumSpacing = (float)30;
        smallSpacing = (float)20;
    }
}
