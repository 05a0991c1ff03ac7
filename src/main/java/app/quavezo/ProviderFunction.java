/*
 * Produces a value chosen by id. With id 0, it builds a new androidx.lifecycle I_2 that takes the
 * account repository's login state flow, converted by n_2.a, as its source. Each state is mapped
 * to a Boolean through StatusToBooleanFunction. Any other id returns the logger's formatted
 * message for the held string.
 */
package app.quavezo;

import app.account2.AccountRepository;
import de.dm.om.omcustomerengagement.logger.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ProviderFunction implements Function0 {
    public final int id;
    /**
     * obj must be a MyDmViewModel for id 0 and a String for any other id; a mismatch fails with
     * ClassCastException on invoke.
     */
    public final Object obj;

    public ProviderFunction(Object obj, int i) {
        this.id = i;
        this.obj = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                KProperty<Object>[] properties = MyDmViewModel.delegatedProperties;
                androidx.lifecycle.I_2 liveData = new androidx.lifecycle.I_2<>();
                MyDmViewModel viewModel = (MyDmViewModel) this.obj;
                // Index 0 of delegatedProperties is the descriptor handed to
                // accountSessionManager.getValue.
                KProperty<Object> property = MyDmViewModel.delegatedProperties[0];
                androidx.lifecycle.j_2 source = androidx.lifecycle.n_2.a(((AccountRepository) viewModel.accountSessionManager.getValue(property)).getLoginStateFlow());
                StatusToBooleanFunction mapper = new StatusToBooleanFunction(liveData);
                // Each value from source goes through StatusToBooleanFunction, which writes the
                // resulting Boolean back into this same liveData.
                liveData.l(source, new MyDmViewModel.ObserverAdapter(mapper));
                return liveData;
            default:
                return Logger.DefaultImpls.formatMessage((String) this.obj);
        }
    }
}
