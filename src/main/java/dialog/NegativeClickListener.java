package dialog;

import android.content.DialogInterface;

/**
 * Forwards a negative button click to the fragment's negative listener, passing along the
 * fragment's click tag. Both are fetched at click time, and when no listener is set the click is
 * ignored.
 */
public final class NegativeClickListener implements DialogInterface.OnClickListener {

    public final ConfirmDialogFragment owner;

    public NegativeClickListener(ConfirmDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConfirmDialogFragment d = this.owner;
        ConfirmDialogFragment.NegativeClickListener listener = d.getNegativeListener();
        if (listener != null) {
            String text = d.getClickTag();
            listener.onNegativeClick(text);
        }
    }
}
