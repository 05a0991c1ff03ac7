package consent4;

import app.config.dm.DiContainer;
import app.config.dm.DiProperty;
import app.configuration.AppConfigurationRepository;
import app.main.ReflectionProperties;

import de.dm.meindm.android.core.appconfiguration.model.sdks.Usercentrics;
import de.dm.om.omconsentsdk.logger.LogLevel;
import de.dm.om.omconsentsdk.logger.Logger;
import de.dm.om.omconsentsdk.usercentrics.OMConsentOptions;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class OMConsentOptionsFactory {
    public final DiProperty appConfigurationHolder;
    /**
     * Index 0 names the repository property that is passed to getValue.
     */
    public static final KProperty<Object>[] propertyReferences = {ReflectionProperties.createProperty1(OMConsentOptionsFactory.class, "appConfigurationRepository", "getAppConfigurationRepository()Lde/dm/meindm/android/core/appconfiguration/AppConfigurationRepository;", 0)};

    public OMConsentOptionsFactory() {
        DiContainer diContainer = DiContainer.INSTANCE;
        // The repository is looked up through DiProperty by its Kotlin class.
        this.appConfigurationHolder = new DiProperty<>(Reflection.getOrCreateKotlinClass(AppConfigurationRepository.class));
    }

    public final OMConsentOptions createConsentOptions() {
        KProperty<Object> property = propertyReferences[0];
        // Reads the current configuration on every call, so the options follow the latest
        // configuration.
        Usercentrics usercentrics = ((AppConfigurationRepository) this.appConfigurationHolder.getValue(property)).currentConfiguration.sdks.usercentrics;
        Logger.DefaultImpls.debug(ConsentLogging.logger, ConsentManager.TAG, "Using tenant: " + usercentrics.tenant);
        // The log level is fixed at WARNING. The id and tenant come from the usercentrics section.
        return new OMConsentOptions(usercentrics.id, LogLevel.WARNING, usercentrics.tenant);
    }
}
