package dialog;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the ConfirmDialogFragment's "positiveButtonText" argument at invoke time. It gives an
 * empty string when there is no bundle or no such key, so the label is never null.
 */
public final class PositiveTextProvider implements Function0 {

    public final ConfirmDialogFragment fragment;

    public PositiveTextProvider(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Object result = "";
        BaseBundle args = this.fragment.getArguments();
        if (args != null) {
            String text = args.getString("positiveButtonText");
            result = text != null ? text : "";
        }
        return result;
    }
}
