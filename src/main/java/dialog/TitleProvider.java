package dialog;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a ConfirmDialogFragment's "title" argument when invoked. A missing bundle and a missing
 * key are handled by one condition, and both give an empty string instead of null.
 */
public final class TitleProvider implements Function0 {

    public final ConfirmDialogFragment fragment;

    public TitleProvider(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Object title;
        BaseBundle args = this.fragment.getArguments();
        String result;
        if (args == null || (result = args.getString("title")) == null) {
            result = "";
        }
        title = result;
        return title;
    }
}
