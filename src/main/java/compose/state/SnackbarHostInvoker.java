/*
 * Runs the snackbar host again for a captured host state and modifier companion, with the Composer
 * taken from the first argument and the second ignored.
 */
package compose.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.MessageHostState;
import runtime.Composer;
import runtime.ComposerUtils;
import ui.Modifier;

public final class SnackbarHostInvoker implements Function2 {
    public final MessageHostState hostState;
    public final Modifier.Companion modifier;

    /**
     * The changed value is discarded, so invoke always adjusts the constant 1.
     */
    public SnackbarHostInvoker(MessageHostState hostState, Modifier.Companion modifier, int changed) {
        this.hostState = hostState;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int updatedFlags = ComposerUtils.updateChangedFlags(1);
        SnackbarPromptHost.ShowSnackbarHost(hostState, modifier, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
