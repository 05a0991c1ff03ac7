package itemcallback;

import android.view.View;

/**
 * A data binding's click listener: hands each click back to its binding with the id that the
 * binding gave this listener.
 */
public final class ClickCallback implements View.OnClickListener {

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public ClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }
}
