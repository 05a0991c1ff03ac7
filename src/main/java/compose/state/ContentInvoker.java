/*
 * Runs PromptHost.ShowPrompt again with a captured host state and message, as a two-argument
 * function whose first argument is the Composer and whose second is ignored; it returns Unit.
 */
package compose.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.MessageHostState;
import app.ui.message.UiMessage;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ContentInvoker implements Function2 {
    public final MessageHostState hostState;
    public final UiMessage message;
    public final int changed;

    public ContentInvoker(MessageHostState hostState, UiMessage message, int changed) {
        this.hostState = hostState;
        this.message = message;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The captured flags get bit 0 forced on before adjustment, so 4 becomes 5.
        int updatedFlags = ComposerUtils.updateChangedFlags(changed | 1);
        PromptHost.ShowPrompt(hostState, message, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
