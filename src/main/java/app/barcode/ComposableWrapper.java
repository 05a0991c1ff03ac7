/*
 * Holds two callbacks, a boolean and a modifier companion for
 * ZalmeLiaCancelDialog.showCancelZalmeLiaDialog, and makes that call on invoke with the first
 * argument cast to y0.k and the second ignored.
 */
package app.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final boolean arg3;
    public final Function0 arg4;
    public final K0.k.a_2 arg5;
    public final Function0 first;

    public ComposableWrapper(Function0 function0, Function0 function02, boolean z, K0.k.a_2 modifierCompanion, int i) {
        this.first = function0;
        this.arg4 = function02;
        this.arg3 = z;
        this.arg5 = modifierCompanion;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The flag word is the constant y0.K0_2.a(1), so every replay passes the same flags.
        int changedFlags = y0.K0_2.a(1);
        K0.k.a_2 modifierCompanion = this.arg5;
        ZalmeLiaCancelDialog.showCancelZalmeLiaDialog(this.first, this.arg4, this.arg3, modifierCompanion, (y0.k) obj, changedFlags);
        return Unit.INSTANCE;
    }
}
