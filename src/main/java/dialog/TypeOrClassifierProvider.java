package dialog;

import android.os.BaseBundle;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

/**
 * Function object whose result depends on kind. With kind 0, source must be a DialogFragmentState,
 * and the result is its "type" argument or an empty string when missing. Any other kind treats
 * source as a list and returns the classifier of its first element.
 */
public final class TypeOrClassifierProvider implements Function0 {

    public final Object source;
    public final int kind;

    public TypeOrClassifierProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object fragment = this.source;
        switch (this.kind) {
            case 0: {
                DialogFragmentState.Companion companion = DialogFragmentState.Companion;
                String type = null;
                BaseBundle args = ((DialogFragmentState) fragment).getArguments();
                if (args != null) {
                    String t = args.getString("type");
                    if (t != null) {
                        type = t;
                    }
                }
                return type != null ? type : "";
            }
            default: {
                // Here source must be an ArrayList specifically, and other List types fail the
                // cast. An empty list throws IndexOutOfBoundsException.
                KType typeRef = (KType) ((ArrayList) fragment).get(0);
                return typeRef.getClassifier();
            }
        }
    }
}
