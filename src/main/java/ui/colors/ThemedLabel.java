/*
 * A LabelBase that has fixed text, a color pair that can be replaced, and new Attributes.
 */
package ui.colors;

import androidx.core.view.ViewCompat;

import elements.LabelBase;

import styling.Attributes;

public final class ThemedLabel extends LabelBase {
    public final String text;
    /**
     * MEASURED_STATE_MASK is 0xFF000000, which is opaque black, and -1 is 0xFFFFFFFF, which is
     * opaque white. So the text starts black on a white background.
     */
    public ColorPair colors = new ColorPair(ViewCompat.MEASURED_STATE_MASK, -1);
    
    public ThemedLabel(String text) {
      this.text = text;
      this.attributes = new Attributes();
    }
}
