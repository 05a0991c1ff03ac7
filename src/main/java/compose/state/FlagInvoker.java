/*
 * Runs the secondary prompt again for a captured message, taking the Composer from the first
 * argument and ignoring the second.
 */
package compose.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.message.UiMessage;
import runtime.Composer;
import runtime.ComposerUtils;

public final class FlagInvoker implements Function2 {
    public final UiMessage.SecondaryMessage message;

    /**
     * The changed argument is not stored, so invoke always passes flags adjusted from the constant
     * 1.
     */
    public FlagInvoker(UiMessage.SecondaryMessage message, int changed) {
        this.message = message;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int updatedFlags = ComposerUtils.updateChangedFlags(1);
        PromptHost.ShowSecondaryPrompt(message, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
