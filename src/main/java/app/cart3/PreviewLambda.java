/*
 * Preview content that draws an item count label and then a footer in the same composer, unless
 * the low flag bits allow the whole block to be skipped.
 */
package app.cart3;

import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.UiModifier;

public final class PreviewLambda implements Function2 {

    public final String count;

    public PreviewLambda(String count) {
        this.count = count;
    }

    /**
     * Renders the item count label followed by the footer, unless the composition can be skipped.
     *
     * @return Unit.INSTANCE
     */
    @Override
    public final Object invoke(Object input1, Object input2) {
        UiComposer composer = (UiComposer) input1;
        // The block is skipped only when the low two bits equal 2 and the composer is skipping.
        // For example, input 6 gives 2 and may skip, while input 3 gives 3 and always renders.
        if (((((Number) input2).intValue() & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Passes icon id 0, flags 6 and a null modifier; count fills the description slot.
            ItemCountText.ItemCountLabel(0, 6, (UiModifier.ModifierCompanion) null, this.count, composer);
            // With flags 0, renderFooter computes (0|6)&3 = 2, so the footer may also skip. When
            // it renders, it replaces the null modifier with the companion INSTANCE.
            FooterContent.renderFooter((UiModifier.ModifierCompanion) null, composer, 0);
        }

        return Unit.INSTANCE;
    }
}
