/*
 * Sets a SearchBar's left and right handwriting bounds offsets from start and end, with the top
 * and bottom offsets fixed at zero.
 */
package search;

import com.google.android.material.search.SearchBar;

public final class SearchBarHelper {

    public static void applyHandwritingOffsets(SearchBar searchBar, float start, float end) {
        searchBar.setHandwritingBoundsOffsets(start, 0.0f, end, 0.0f);
    }
}
