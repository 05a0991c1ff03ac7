/*
 * Lambda that calls CloseHeaderBar again with the stored flags, modifier and content callback on
 * every invoke.
 */
package gtin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class RouteRenderer implements Function2 {
    public final int $$changed;
    public final Function0 modifier;
    public final K0.k.a_2 $modifier;

    /**
     * The Function0 argument is stored in the field named modifier and the companion in $modifier.
     * CloseHeaderBar receives the flags, then $modifier, then the callback.
     */
    public RouteRenderer(int changed, K0.k.a_2 companion, Function0 content) {
        this.modifier = content;
        this.$modifier = companion;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        ((Number) obj2).getClass();
        // OR-ing with 1 sets the lowest bit before calling K0_2.a, so a stored value of 4 becomes
        // 5 and 5 stays 5.
        int updateChangedFlags = K0_2.a(this.$$changed | 1);
        Function0 content = this.modifier;
        CloseHeaderBarKt.CloseHeaderBar(updateChangedFlags, this.$modifier, content, composer);
        return Unit.INSTANCE;
    }
}
