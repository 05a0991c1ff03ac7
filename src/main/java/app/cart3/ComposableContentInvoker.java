/*
 * Restart lambda for the product list screen. It captures the HasProducts state, the enabled flag,
 * the title, four single-argument callbacks, a reset callback, the modifier and the flags. Each
 * invoke replays ProductListScreen.render with the composer it receives, and nothing is
 * recomputed, so every call uses the values fixed at construction. Rendering different state
 * therefore needs a new instance.
 */
package app.cart3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableContentInvoker implements Function2 {
    public final CartUiState.HasProducts config;
    public final boolean enabled;
    public final String title;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function1 onConfirm;
    public final Function1 onCancel;
    public final Function0 onReset;
    public final Modifier modifier;
    public final int flags;

    public ComposableContentInvoker(CartUiState.HasProducts config, boolean enabled, String title, Function1 onSelect, Function1 onDismiss, Function1 onConfirm, Function1 onCancel, Function0 onReset, Modifier modifier, int flags) {
        this.config = config;
        this.enabled = enabled;
        this.title = title;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onReset = onReset;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed;
        Composer composer;
        CartUiState.HasProducts config = this.config;
        boolean enabled = this.enabled;
        String title = this.title;
        Function1 onSelect = this.onSelect;
        Function1 onDismiss = this.onDismiss;
        Function1 onConfirm = this.onConfirm;
        Function1 onCancel = this.onCancel;
        Function0 onReset = this.onReset;
        Modifier modifier = this.modifier;
        // Only the composer is taken from the arguments. The changed mask comes from the stored
        // flags with bit 0 forced on and then run through updateChangedFlags, so a stored value of
        // 4 becomes 5 before that call.
        changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        composer = (Composer) composerArg;
        ProductListScreen.render(config, enabled, title, onSelect, onDismiss, onConfirm, onCancel, onReset, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
