/*
 * Captures a title, a message, a style and a content description, and on invoke renders them
 * through LabeledTextRow.LabeledText in the supplied ComposeContext, returning Unit.
 */
package app.consent.state;

import app.ui.modifier.UiModifier;
import app.ui.runtime.ComposeContext;
import app.ui.runtime.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConsentLambda implements Function2 {
    public final String title;
    public final String message;
    public final UiModifier.ModifierCompanion style;
    public final String contentDescription;

    public ConsentLambda(String title, String message, UiModifier.ModifierCompanion style, String contentDescription, int i) {
        this.title = title;
        this.message = message;
        this.style = style;
        this.contentDescription = contentDescription;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeContext composer = (ComposeContext) composerArg;
        ((Number) changedArg).intValue();
        // The flags are always derived from 1, so the caller's changedArg does not reach
        // LabeledText.
        int changed = ComposerUtils.changedFlags(1);
        UiModifier.ModifierCompanion style = this.style;
        String contentDescription = this.contentDescription;
        // title and message come first, followed by style, contentDescription, composer and the
        // flags.
        LabeledTextRow.LabeledText(this.title, this.message, style, contentDescription, composer, changed);
        return Unit.INSTANCE;
    }
}
