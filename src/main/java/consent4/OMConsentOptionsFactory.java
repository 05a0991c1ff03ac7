package consent4;

import app.config.dm.DiContainer;
import app.configuration.AppConfigurationRepository;

import de.dm.meindm.android.core.appconfiguration.model.sdks.Usercentrics;
import de.dm.om.omconsentsdk.logger.LogLevel;
import de.dm.om.omconsentsdk.logger.Logger;
import de.dm.om.omconsentsdk.usercentrics.OMConsentOptions;

import kotlin.jvm.internal.Reflection;

public final class OMConsentOptionsFactory {

    public final OMConsentOptions createConsentOptions() {
        // Reads the current configuration on every call, so the options follow the latest
        // configuration.
        // The repository is looked up in the DI container by its Kotlin class.
        Usercentrics usercentrics = ((AppConfigurationRepository) DiContainer.INSTANCE.resolve(Reflection.getOrCreateKotlinClass(AppConfigurationRepository.class))).getCurrentConfiguration().getSdks().getUsercentrics();
        Logger.DefaultImpls.debug(ConsentLogging.logger, ConsentManager.TAG, "Using tenant: " + usercentrics.getTenant());
        // The log level is fixed at WARNING. The id and tenant come from the usercentrics section.
        return new OMConsentOptions(usercentrics.getSettingsId(), LogLevel.WARNING, usercentrics.getTenant());
    }
}
