package app.bravaro

import app.config.dm.DiContainer
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.core.appconfiguration.model.AppConfiguration

/** The current configuration, whose support contact the support info shows (phone, email). */
internal val SupportInfoViewModel.appConfiguration: AppConfiguration
    get() = DiContainer.resolve(AppConfigurationRepository::class).currentConfiguration
