/*
 * Stateless callback, kept as one shared instance, that draws an icon from a painter resource,
 * uses a string resource as its description and tints it with the primary color of the current
 * color scheme.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.ColorScheme;
import material.ContentColorLocals;
import material.DividerKt;

import res.PainterResources;

import runtime.Composer;

import text.StringResources;

public final class ToolbarContent implements Function2 {
    public static final ToolbarContent INSTANCE = new ToolbarContent();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object x1) {
        Composer composerActual = (Composer) composer;
        // This skips only when the low two bits of the flags equal 2 and the Composer allows
        // skipping, so flags of 2 or 6 can skip while 3 cannot.
        if ((((Number) x1).intValue() & 3) == 2 && composerActual.getSkipping()) {
            composerActual.skipToGroupEnd();
        } else {
            DividerKt.Icon(PainterResources.painterResource(2131230973, composerActual, 0), StringResources.stringResource(composerActual, 2132083111), null, ((ColorScheme) composerActual.consume(ContentColorLocals.localColorScheme)).primary, (Composer) composerActual, 0, 4);
        }
        return Unit.INSTANCE;
    }
}
