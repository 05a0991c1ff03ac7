package app.setup

import app.config.dm.DiContainer
import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import app.main.AppConfig
import de.dm.meindm.android.MyDmApplication
import de.dm.meindm.android.R

class AppConfigurator(val application: MyDmApplication, val appIntegration: AppConfig) {

    companion object {
        val TAG = AppConfigurator::class.java.simpleName
    }

    var enabled = false

    /**
     * Kotlin runs initializers in declaration order, so moving this delegate above init would
     * create it before DiContainer.instance is read.
     */
    init {
        // reads the DI container before the repository delegate is created
        DiContainer.instance
    }

    private val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    val iconResId: Int = R.drawable.ic_dm_logo_true_white

}
