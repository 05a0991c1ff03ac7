package callback;

import android.view.View;

/** A binding's click listener: hands the click to the binding with the id of the view's handler. */
public final class ClickHandler implements View.OnClickListener {
    public interface Listener {
        void _internalCallbackOnClick(int sourceId);
    }

    private final Listener listener;
    private final int sourceId;

    public ClickHandler(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId);
    }
}
