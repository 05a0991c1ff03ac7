/*
 * Dispatches on id like ProviderFunction. With id 0, it builds a new I_2 whose source is the
 * customer Wi-Fi A/B test use case's state, converted by n_2.a, with AbTestTrackingCallback
 * handling each value. Any other id returns the logger's formatted tag for the held string.
 */
package app.quavezo;

import de.dm.om.omcustomerengagement.logger.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ProviderFunctionAlt implements Function0 {
    public final int id;
    public final Object obj;

    public ProviderFunctionAlt(Object obj, int i) {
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
                // Index 3 of delegatedProperties is the descriptor for customerWifiABTestUseCase,
                // so it must stay aligned with that array's order.
                KProperty<Object> property = MyDmViewModel.delegatedProperties[3];
                androidx.lifecycle.j_2 source = androidx.lifecycle.n_2.a(((CustomerWifiABTestUseCase) viewModel.customerWifiABTestUseCase.getValue(property)).state);
                // The callback gets the view model as well as the live data.
                AbTestTrackingCallback callback = new AbTestTrackingCallback(liveData, viewModel);
                liveData.l(source, new MyDmViewModel.ObserverAdapter(callback));
                return liveData;
            default:
                return Logger.DefaultImpls.formatTag((String) this.obj);
        }
    }
}
