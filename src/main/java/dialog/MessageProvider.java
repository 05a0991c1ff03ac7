package dialog;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a ConfirmDialogFragment's "message" argument at invoke time. The single null check
 * covers both a missing bundle and a missing key, and either case gives an empty string.
 */
public final class MessageProvider implements Function0 {

    public final ConfirmDialogFragment fragment;

    public MessageProvider(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Object message;
        BaseBundle args = this.fragment.getArguments();
        String result;
        if (args == null || (result = args.getString("message")) == null) {
            result = "";
        }
        message = result;
        return message;
    }
}
