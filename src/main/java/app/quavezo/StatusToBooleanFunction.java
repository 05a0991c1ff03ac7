/*
 * Maps a login state to a Boolean and stores it in the held live data. Mapping value 1 gives true
 * and mapping value 2 gives false.
 */
package app.quavezo;

import app.account2.LoginState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class StatusToBooleanFunction implements Function1 {
    public final androidx.lifecycle.I_2 $liveData;

    public StatusToBooleanFunction(androidx.lifecycle.I_2 liveData) {
        this.$liveData = liveData;
    }

    @Override
    public final Object invoke(Object objR1) {
        LoginState loginState = (LoginState) objR1;
        KProperty<Object>[] kPropertyArr = MyDmViewModel.delegatedProperties;
        // A null state becomes -1. That value, and any mapping value other than 1 or 2, ends in
        // NoWhenBranchMatchedException, and nothing is written to the live data.
        int i = loginState == null ? -1 : MyDmViewModel.WhenMappings.$EnumSwitchMapping$0[loginState.ordinal()];
        boolean z = true;
        if (i != 1) {
            if (i != 2) {
                throw new NoWhenBranchMatchedException();
            }
            z = false;
        }
        Boolean zValueOf = Boolean.valueOf(z);
        this.$liveData.j(zValueOf);
        return Unit.INSTANCE;
    }
}
