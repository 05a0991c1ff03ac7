package dialog;

import android.os.BaseBundle;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

/**
 * Function object whose result depends on kind. With kind 0, source must be a DialogFragmentState,
 * and the result is its "message" argument or an empty string when the bundle or key is missing.
 * Any other kind treats source as a List and returns the classifier of its first element.
 */
public final class MessageOrClassifierProvider implements Function0 {

    public final Object source;
    public final int kind;

    public MessageOrClassifierProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object fragment = this.source;
        switch (this.kind) {
            case 0: {
                DialogFragmentState.Companion companion = DialogFragmentState.Companion;
                String message = null;
                BaseBundle args = ((DialogFragmentState) fragment).getArguments();
                if (args != null) {
                    String m = args.getString("message");
                    if (m != null) {
                        message = m;
                    }
                }
                return message != null ? message : "";
            }
            default: {
                // Requires a non-empty list whose first element is a KType; an empty list throws
                // IndexOutOfBoundsException.
                KType type = (KType) ((List) fragment).get(0);
                return type.getClassifier();
            }
        }
    }
}
