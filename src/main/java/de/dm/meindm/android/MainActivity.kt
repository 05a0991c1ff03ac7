package de.dm.meindm.android

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.config.dm.DiProperty
import app.cynevo.CollapseCategoriesEvent
import app.logging.AppLogger
import com.facebook.react.ReactActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import de.dm.meindm.android.databinding.ActivityMainBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import locales.AppLocalesStore

/**
 * The main screen: a toolbar, the tab content in the navigation host and the bottom navigation.
 * It is a ReactActivity with no main component of its own: the React screens live in the tabs.
 */
class MainActivity : ReactActivity() {

    companion object {
        val TAG: String = MainActivity::class.java.simpleName

        /** Destinations that show the toolbar placeholder instead of the toolbar. */
        val hideBottomNavIds: Set<Int> = emptySet()

        /** Destinations that hide the bottom navigation. */
        val fullScreenIds: Set<Int> = emptySet()
    }

    private val appLocalesProperty: AppLocalesStore by DiProperty()

    internal lateinit var binding: ActivityMainBinding

    val bottomNavigationView: BottomNavigationView
        get() = binding.bottomNavigationView

    /** The navigation host's controller, set once the host fragment exists. */
    val navHostLiveData = MutableLiveData<NavController>()

    /** The root graph of the selected tab; NativeNavigator routes by it. */
    var rootDestinationId: Int = 0

    /** The destination the navigation host shows. */
    var currentDestinationId: Int = 0

    /** The snackbar on screen, if any; SnackbarDismiss dismisses it. */
    var currentSnackbar: Snackbar? = null

    /** No main component: ReactActivity then starts no React application of its own. */
    override fun getMainComponentName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        val navHost = supportFragmentManager.findFragmentById(R.id.navigation_host_fragment) as NavHostFragment
        navHostLiveData.value = navHost.navController

        bottomNavigationView.setOnItemSelectedListener { item ->
            AppLogger.i(TAG, "Tab selected: ${item.title}")
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Launched in GlobalScope, so the collection is not cancelled with this activity, and
        // every resume starts one more.
        GlobalScope.launch {
            collectAppLocales()
        }
    }

    override fun onStop() {
        SnackbarDismiss(this).invoke()
        super.onStop()
    }

    /** Shows [message] in a snackbar with the background colour [colorRes]. */
    fun showSnackbar(message: String, colorRes: Int) {
        SnackbarDismiss(this).invoke()
        currentSnackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(getColor(colorRes))
            .also { it.show() }
    }

    /**
     * Collects the app locale side effects into a [CollapseCategoriesEvent].
     **/
    private suspend fun collectAppLocales() {
        val localesSiteEffect = appLocalesProperty.appLocalesSideEffect
        localesSiteEffect.collect(CollapseCategoriesEvent())
    }

}
