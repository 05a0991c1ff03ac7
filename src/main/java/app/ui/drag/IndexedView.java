package app.ui.drag;

import android.content.Context;

import widget.TileView;

/**
 * A TileView with a settable index, so it can be ordered by IndexComparator.
 */
public final class IndexedView extends TileView implements Positioned {
    public int index;

    public IndexedView(Context context) {
        super(context);
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
