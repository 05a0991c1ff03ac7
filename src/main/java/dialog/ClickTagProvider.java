/*
 * Lazily supplies the fragment's "clickTag" argument, read at invoke time. It falls back to an
 * empty string when there is no argument bundle or no such key, so callers never receive null.
 */
package dialog;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

public final class ClickTagProvider implements Function0 {

    public final ConfirmDialogFragment fragment;

    public ClickTagProvider(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Object result = "";
        BaseBundle args = this.fragment.getArguments();
        if (args != null) {
            String tag = args.getString("clickTag");
            result = tag != null ? tag : "";
        }
        return result;
    }
}
