package app.cart3;

import composition.RestartScope;
import composition.UiComposer;
import composition.UiComposerImpl;

import material.Dividers;

import theme.AppColors;

import ui.UiModifier;

public final class FooterContent {

    /**
     * Renders the footer composable with a thin divider.
     *
     * @param modifier Modifier to apply to the footer composable.
     * @param composer Composer instance to use for composition.
     * @param changed Composition change flags.
     */
    public static final void renderFooter(UiModifier.ModifierCompanion modifier, UiComposer composer, int changed) {
        UiModifier.ModifierCompanion modifierCompanion = modifier;
        UiComposerImpl composerImpl = composer.startRestartGroup(-348981135);
        // OR 6 forces bit 1 on, so the check passes only when bit 0 of changed is clear and the
        // composer is skipping.
        if (((changed | 6) & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Draws with the default modifier whatever was passed, and the replay lambda captures
            // that default.
            modifierCompanion = UiModifier.ModifierCompanion.INSTANCE;
            Dividers.divider(1, 54, 0, AppColors.dividerColor, modifierCompanion, composerImpl);
        }

        RestartScope scopeUpdateScope = composerImpl.endRestartGroup();
        // The replay lambda is attached only when endRestartGroup returns a scope.
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new FooterLambda(modifierCompanion, changed);
        }
    }
}
