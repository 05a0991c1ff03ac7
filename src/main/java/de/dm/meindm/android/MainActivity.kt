package de.dm.meindm.android

import com.facebook.react.ReactActivity
import app.config.dm.DiProperty
import app.cynevo.CollapseCategoriesEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import locales.AppLocalesStore

class MainActivity : ReactActivity() {

    companion object

    private val appLocalesProperty: AppLocalesStore by DiProperty()

    override fun onResume() {
        super.onResume()
        // Launched in GlobalScope, so the collection is not cancelled with this activity, and
        // every resume starts one more.
        GlobalScope.launch {
            collectAppLocales()
        }
    }

    /**
     * Collects the app locale side effects into a [CollapseCategoriesEvent].
     **/
    private suspend fun collectAppLocales() {
        val localesSiteEffect = appLocalesProperty.appLocalesSideEffect
        localesSiteEffect.collect(CollapseCategoriesEvent())
    }

}
