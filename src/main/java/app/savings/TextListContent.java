/*
 * Callback that draws SavingsSections.CouponList for a captured title and list, with no modifier,
 * carrying forward the creator's changed bits.
 */
package app.savings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

public final class TextListContent implements Function2 {
    public final String $title;

    public final List $items;

    public final int $$changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // The flags use $$changed | 1. The constructor takes the int between the title and the
        // list, so check the argument order when creating one.
        SavingsSections.CouponList($title, $items, (Composer) composerActual, ComposerUtils.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }

    public TextListContent(String title, int i, List items) {
        $title = title;
        $items = items;
        $$changed = i;
    }
}
