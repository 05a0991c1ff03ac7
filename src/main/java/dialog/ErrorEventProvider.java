/*
 * Lazily returns the ErrorEvent stored under "errorEvent" in the fragment's argument bundle. It
 * returns null when there is no bundle or no entry; the cast throws ClassCastException if a
 * Serializable of another type is stored there.
 */
package dialog;

import android.os.Bundle;

import errors.ErrorEvent;

import kotlin.jvm.functions.Function0;

public final class ErrorEventProvider implements Function0 {

    public final DialogFragmentState fragment;

    public ErrorEventProvider(DialogFragmentState fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        DialogFragmentState.Companion companion = DialogFragmentState.Companion;
        Object event = null;
        Bundle args = this.fragment.getArguments();
        if (args != null) {
            event = args.getSerializable("errorEvent");
        }
        return (ErrorEvent) event;
    }
}
