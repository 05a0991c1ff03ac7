/*
 * Four fixed float spacing steps of 8, 12, 16 and 32, with no unit attached in code.
 */
package app.error.ui;

public final class Spacing {
    public static final float spacingLarge = 16f;
    public static final float spacingSmall = 8f;
    public static final float spacingMedium = 12f;
    public static final float spacingXLarge = 32f;
}
