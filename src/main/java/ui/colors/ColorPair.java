/*
 * An immutable pair of ARGB ints. Note that the constructor takes the text color first and the
 * background second.
 */
package ui.colors;

public final class ColorPair {
    public final int backgroundColor;
    public final int textColor;
    public ColorPair(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }
}
