/*
 * Contract for items that supply a title string and a subtitle string for display.
 */
package app.ui.model;

public interface LabeledItem {
    String getTitle();
    String getSubtitle();
}
