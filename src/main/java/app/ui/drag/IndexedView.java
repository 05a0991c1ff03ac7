package app.ui.drag;

import android.content.Context;

import android.view.View;

/**
 * A View with a settable index, so it can be ordered by IndexComparator.
 */
public final class IndexedView extends View implements Positioned {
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
