/*
 * Builds the initial customer code state from the view model's account service and app
 * configuration, and returns it wrapped in a new state flow from MutableStateFlowFactory.
 */
package app.consent.state;

import app.configuration.AppConfigurationRepository;
import app.flow.MutableStateFlowFactory;
import app.format.CodeFormatter;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class StateSnapshotSupplier implements Function0 {
    public final FennetecViewModel store;

    public StateSnapshotSupplier(FennetecViewModel store) {
        this.store = store;
    }

    @Override
    public final Object invoke() {
        FennetecViewModel.Companion companion = FennetecViewModel.Companion;
        FennetecViewModel store = this.store;
        String customerId = store.getCustomerAccountService2().getCustomerId();
        // The configuration repository is a delegated property, read through entry 2 of
        // delegatedProperties.
        KProperty property = (KProperty) FennetecViewModel.delegatedProperties[2];
        boolean enabled = ((AppConfigurationRepository) store.appConfigurationRepository.getValue(property)).currentConfiguration.features.enabled;
        // The customer id is fetched a second time here; the state receives both the raw id and
        // this formatted form.
        String formattedId = CodeFormatter.format(store.getCustomerAccountService2().getCustomerId());
        boolean notRegistered = !store.getCustomerAccountService2().isRegistered();
        return MutableStateFlowFactory.create(new CustomerCodeViewModelState(customerId, formattedId, enabled, 228326, notRegistered));
    }
}
