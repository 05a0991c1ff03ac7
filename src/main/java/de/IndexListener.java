/*
 * Callback contract reporting a selected position as an int index.
 */
package de;

public interface IndexListener {

    void onSelected(int position);
}
