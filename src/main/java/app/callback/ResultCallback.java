package app.callback;

import consent.model.ChangeCause;

/**
 * Callback for consent results.
 */
public interface ResultCallback {

    /**
     * Called with the cause of a change.
     */
    void onResult(ChangeCause cause);

    /**
     * Called without a cause.
     */
    void onDismiss();
}
