/*
 * Lambda that calls GtinEntryContent with the stored content callback, click handler and
 * ZalmeLiaViewModel on every invoke.
 */
package gtin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.zalmelia.ZalmeLiaViewModel;

import y0.K0_2;

public final class ScreenRenderer implements Function2 {
    public final ZalmeLiaViewModel $state;
    public final Function1 $onClick;
    public final Function0 content;

    /**
     * The int argument is not stored, so the flags passed below never depend on it.
     */
    public ScreenRenderer(Function0 content, Function1 onClick, ZalmeLiaViewModel zalmeLiaViewModel, int i) {
        this.content = content;
        this.$onClick = onClick;
        this.$state = zalmeLiaViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        ((Number) obj2).getClass();
        // K0_2.a is always given the constant 1 here, unlike the renderers that OR a stored value
        // with 1.
        int updateChangedFlags = K0_2.a(1);
        Function1 override = this.$onClick;
        ZalmeLiaViewModel unwrapperViewModel = this.$state;
        GtinEntryScreenKt.GtinEntryContent(this.content, override, unwrapperViewModel, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
