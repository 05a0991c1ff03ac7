/*
 * Builds the Dynamic Yield SDK configuration from the current app configuration and from objects
 * resolved through the DI container. The constructor reads the API key once into appId.
 * createDynamicYieldConfiguration then resolves the user info store and web client utilities,
 * rereads the same configuration section for the choose and collect URLs, and passes them to the
 * configuration with a new logger and the user agent.
 */
package engagement;

import de.dm.om.omcustomerengagement.dynamicyield.DynamicYieldConfiguration;

import app.network.url.WebClientUtils;
import app.config.dm.DiContainer;
import app.configuration.AppConfigurationRepository;
import de.dm.meindm.android.core.appconfiguration.model.sdks.DynamicYield;

import kotlin.jvm.internal.Reflection;

public final class DynamicYieldConfigProvider {
    public String appId;

    public DynamicYieldConfigProvider() {
        super();
        // The key is read only here, so later configurations are built with this stored value even
        // if the current configuration changes afterwards.
        this.appId = getAppConfiguration().getCurrentConfiguration().getSdks().getDynamicYield().getApiKey();
    }

    public AppConfigurationRepository getAppConfiguration() {
        // The repository is resolved from the container on every call rather than kept in a field.
        return (AppConfigurationRepository) DiContainer.INSTANCE.resolve(Reflection.getOrCreateKotlinClass(AppConfigurationRepository.class));
    }

    public DynamicYieldConfiguration createDynamicYieldConfiguration() {
        UserInfoStoreImpl dataSource = (UserInfoStoreImpl) DiContainer.INSTANCE.resolve(Reflection.getOrCreateKotlinClass(UserInfoStoreImpl.class));
        String str = this.appId;
        CustomerEngagementLogger customerEngagementLogger = new CustomerEngagementLogger();
        WebClientUtils webClientUtils = (WebClientUtils) DiContainer.INSTANCE.resolve(Reflection.getOrCreateKotlinClass(WebClientUtils.class));
        // The endpoints come from the same configuration section as the key.
        DynamicYield dynamicYield = getAppConfiguration().getCurrentConfiguration().getSdks().getDynamicYield();
        return new DynamicYieldConfiguration(dataSource, str, customerEngagementLogger, webClientUtils.userAgent(),
                dynamicYield.getChooseUrl(), dynamicYield.getCollectUrl());
    }

}
