package app.cart3;

import composition.RestartScope;
import composition.UiComposer;
import composition.UiComposerImpl;

import material.Dividers;

import theme.AppColors;

import ui.UiModifier;

public final class HeaderContent {

    /**
     * Renders the header composable with a thick divider.
     *
     * @param modifier The modifier to apply to the header composable.
     * @param composer The composer instance for building the UI hierarchy.
     * @param changed  Composition change flags.
     */
    public static final void renderHeader(UiModifier.ModifierCompanion modifier, UiComposer composer, int changed) {
        UiModifier.ModifierCompanion modifierCompanion = modifier;
        UiComposerImpl composerImpl = composer.startRestartGroup(1770191633);
        // OR 6 forces bit 1 on, so the check passes only when bit 0 of changed is clear and the
        // composer is skipping.
        if (((changed | 6) & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Draws with the default modifier whatever was passed, and the replay lambda captures
            // that default.
            modifierCompanion = UiModifier.ModifierCompanion.INSTANCE;
            Dividers.divider(3, 54, 0, AppColors.thickDividerColor, modifierCompanion, composerImpl);
        }

        RestartScope scopeUpdateScope = composerImpl.endRestartGroup();
        // The replay lambda is attached only when endRestartGroup returns a scope.
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new HeaderLambda(modifierCompanion, changed);
        }
    }
}
