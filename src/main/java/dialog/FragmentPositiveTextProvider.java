/*
 * Supplies the positive button label for a DialogFragmentState from its "positiveButtonText"
 * argument, read each time invoke runs. A missing bundle or a missing key yields an empty string
 * rather than null.
 */
package dialog;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

public final class FragmentPositiveTextProvider implements Function0 {

    public final DialogFragmentState fragment;

    public FragmentPositiveTextProvider(DialogFragmentState fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        DialogFragmentState.Companion companion = DialogFragmentState.Companion;
        Object result = "";
        BaseBundle args = this.fragment.getArguments();
        if (args != null) {
            String text = args.getString("positiveButtonText");
            result = text != null ? text : "";
        }
        return result;
    }
}
