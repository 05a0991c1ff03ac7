package dialog;

import android.content.DialogInterface;

/**
 * Forwards a positive button click to the fragment's positive listener, together with the
 * fragment's click tag. Both are looked up when the click happens, and without a listener the
 * click has no effect.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {

    public final ConfirmDialogFragment owner;

    public PositiveClickListener(ConfirmDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConfirmDialogFragment d = this.owner;
        ConfirmDialogFragment.PositiveClickListener listener = d.getPositiveListener();
        if (listener != null) {
            String text = d.getClickTag();
            listener.onPositiveClick(text);
        }
    }
}
