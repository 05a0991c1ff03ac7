/*
 * Lambda that calls GtinEntryForm with the stored flags, modifier, content callback, toggle
 * function and boolean on every invoke.
 */
package gtin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class ScreenRendererWithFlag implements Function2 {
    public final int $$changed;
    public final K0.k.a_2 $modifier;
    public final Function0 content;
    public final boolean showRetry;
    public final Function1 toggleWithFlag;

    public ScreenRendererWithFlag(int changed, K0.k.a_2 companion, Function0 content, Function1 toggle, boolean showRetry) {
        this.content = content;
        this.toggleWithFlag = toggle;
        this.showRetry = showRetry;
        this.$modifier = companion;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        ((Number) obj2).getClass();
        // OR-ing with 1 sets the lowest bit before calling K0_2.a, so 0 becomes 1 and 6 becomes 7.
        int updateChangedFlags = K0_2.a(this.$$changed | 1);
        boolean removeGiftCard = this.showRetry;
        // GtinEntryForm takes the boolean last, after the composer, whereas the constructor takes
        // it after the toggle. Keep both orders in step when changing either signature.
        GtinEntryScreenKt.GtinEntryForm(updateChangedFlags, this.$modifier, this.content, this.toggleWithFlag, composer, removeGiftCard);
        return Unit.INSTANCE;
    }
}
