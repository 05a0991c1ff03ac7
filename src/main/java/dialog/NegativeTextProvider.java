package dialog;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

/**
 * Reads the "negativeButtonText" argument from a ConfirmDialogFragment. Unlike the positive-text
 * providers, it returns null rather than an empty string when the bundle or key is missing.
 */
public final class NegativeTextProvider implements Function0 {

    public final ConfirmDialogFragment fragment;

    public NegativeTextProvider(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        String result = null;
        BaseBundle args = this.fragment.getArguments();
        if (args != null) {
            result = args.getString("negativeButtonText");
        }
        return result;
    }
}
