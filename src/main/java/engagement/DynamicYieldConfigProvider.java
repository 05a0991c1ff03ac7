package engagement;

import de.dm.om.omcustomerengagement.dynamicyield.DynamicYieldConfiguration;

import app.main.ReflectionProperties;
import app.network.url.WebClientUtils;
import app.config.dm.DiContainer;
import app.config.dm.DiProperty;
import app.configuration.AppConfigurationRepository;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DynamicYieldConfigProvider {
    /**
     * Order matters: the getters read index 0 for the repository, 1 for the datastore and 2 for
     * the web client utils.
     */
    public static final KProperty[] PROPERTIES = {ReflectionProperties.createProperty1(DynamicYieldConfigProvider.class, "appConfigurationRepository",
            "getAppConfigurationRepository()Lde/dm/meindm/android/core/appconfiguration/AppConfigurationRepository;", 0),
            ReflectionProperties.createProperty1(DynamicYieldConfigProvider.class, "datastore",
            "getDatastore()Lde/dm/meindm/android/feature/customerengagement/CustomerEngagementLocalDataSource;", 0),
            ReflectionProperties.createProperty1(DynamicYieldConfigProvider.class, "webClientUtils",
            "getWebClientUtils()Lde/dm/meindm/android/network/utils/WebClientUtils;", 0)};
    public final DiProperty appConfigurationRepository;
    public final DiProperty datastore;
    public final DiProperty webClientUtils;
    public String appId;

    public DynamicYieldConfigProvider() {
        super();
        DiContainer container = DiContainer.INSTANCE;
        DiProperty create = new DiProperty(Reflection.getOrCreateKotlinClass(AppConfigurationRepository.class));
        this.appConfigurationRepository = create;
        this.datastore = new DiProperty(Reflection.getOrCreateKotlinClass(CustomerEngagementLocalDataSource.class));
        this.webClientUtils = new DiProperty(Reflection.getOrCreateKotlinClass(WebClientUtils.class));
        // The app id is read once, in the constructor. The repository must resolve at
        // construction, and a null anywhere in this chain throws. Later configuration changes
        // reach this object only if appId is reassigned.
        this.appId = getAppConfiguration().config.customerEngagement.dynamicYield.appId;
    }

    public AppConfigurationRepository getAppConfiguration() {
        KProperty kProperty = PROPERTIES[0];
        return (AppConfigurationRepository) appConfigurationRepository.getValue(kProperty);
    }

    public DynamicYieldConfiguration createDynamicYieldConfiguration() {
        KProperty kProperty = PROPERTIES[1];
        CustomerEngagementLocalDataSource dataSource = (CustomerEngagementLocalDataSource) this.datastore.getValue(kProperty);
        // Uses whatever appId currently holds, since the field is public and mutable.
        String str = this.appId;
        CustomerEngagementLogger customerEngagementLogger = new CustomerEngagementLogger();
        KProperty kProperty2 = PROPERTIES[2];
        // The user agent is read fresh for each configuration created.
        return new DynamicYieldConfiguration(dataSource, str, customerEngagementLogger, ((WebClientUtils) this.webClientUtils.getValue(kProperty2)).getUserAgent());
    }

}
