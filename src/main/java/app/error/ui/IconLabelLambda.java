/*
 * Calls ContentPanel.ShowContentPanel with the stored K0.k.a_2 and K0_2.a(1) as flags, without
 * reading the second invoke argument.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class IconLabelLambda implements Function2 {
    public final K0.k.a_2 $modifier;

    public IconLabelLambda(final K0.k.a_2 modifier, int changed) {
        this.$modifier = modifier;
    }

    public Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        K0.k.a_2 modifierCompanion = this.$modifier;
        ContentPanel.ShowContentPanel(modifierCompanion, composer, K0_2.a(1));
        return Unit.INSTANCE;
    }
}
