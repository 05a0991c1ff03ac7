/*
 * Replays ItemCountText.ItemCountLabel with a stored icon resource id, modifier and content
 * description. The constructor takes the flags second, matching ItemCountLabel's argument order
 * rather than the field order.
 */
package app.cart3;

import composition.ComposerUtils;
import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.UiModifier;

public final class IconLambda implements Function2 {
    public final int iconResId;
    public final String contentDescription;
    public final UiModifier.ModifierCompanion modifier;
    /**
     * Caller's change flags, reused on every replay.
     */
    public final int $changed;


    public IconLambda(int iconResId, int changed, UiModifier.ModifierCompanion modifier, String contentDescription) {
        this.iconResId = iconResId;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.$changed = changed;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 is forced on before the flags are updated, so a captured 0 is treated as 1.
        int updatedChanged = ComposerUtils.updateChangedFlags(this.$changed | 1);
        String contentDescription = this.contentDescription;
        UiModifier.ModifierCompanion modifier = this.modifier;
        // Argument order is icon id, flags, modifier, description, composer; PreviewLambda calls
        // the same method directly in this order.
        ItemCountText.ItemCountLabel(this.iconResId, updatedChanged, modifier, contentDescription, composer);

        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
