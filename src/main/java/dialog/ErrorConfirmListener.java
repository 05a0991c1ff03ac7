package dialog;

import android.content.DialogInterface;

import errors.ErrorEvent;

/**
 * Dialog button handler that forwards a click to the fragment state's error callback as onConfirm.
 * The callback is read at click time, so one set after the dialog was built still receives the
 * click; with none set, the click does nothing.
 */
public final class ErrorConfirmListener implements DialogInterface.OnClickListener {

    public final DialogFragmentState fragment;

    public ErrorConfirmListener(DialogFragmentState fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogFragmentState state = this.fragment;
        DialogFragmentState.ErrorCallback callback = state.errorCallback;
        if (callback != null) {
            ErrorEvent event = (ErrorEvent) state.errorEvent.getValue();
            callback.onConfirm();
        }
    }
}
