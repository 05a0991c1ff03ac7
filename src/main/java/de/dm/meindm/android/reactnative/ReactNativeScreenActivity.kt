/*
 * Hosts one React Native component as a full-screen activity. The companion start() puts the
 * component name, an optional title and a parameters string into the intent, and the activity
 * reads them lazily. onCreate applies the theme and picks toolbar mode when a title is given, or
 * floating-button mode when it is not. It then registers the launch parameters, starts the React
 * application inside the root container, and collects connection state while the activity is at
 * least STARTED. Resume, pause and destroy are forwarded to the shared React instance manager. Up
 * navigation goes to a declared parent activity when one exists, otherwise back.
 */
package de.dm.meindm.android.reactnative

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.theme.ThemeManager
import de.dm.meindm.android.R
import activity.LifecycleActivity
import app.network2.ConnectionGate
import app.reactnative.ErrorEventCollector
import app.reactnative.LaunchParametersProps
import app.reactnative.ReactDevMenuKeyHandler
import app.reactnative.ReactNativeAppHost
import app.reactnative.ReactRootDelegate
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import app.config.dm.DiProperty
import kotlinx.coroutines.launch

class ReactNativeScreenActivity : LifecycleActivity(), DefaultHardwareBackBtnHandler {

    /**
     * These extras resolve from the launching intent on first access in onCreate; a missing extra
     * yields null.
     */
    private val componentName: String? by lazy { intent.getStringExtra("reactNativeComponent") }
    private val initialParameters: String? by lazy { intent.getStringExtra("parameters") }
    private val title: String? by lazy { intent.getStringExtra("title") }
    /**
     * Created on first use in onCreate and destroyed in onDestroy after the root views are
     * detached.
     */
    private val reactNativeManager: ReactRootDelegate by lazy { ReactRootDelegate(this) }
    private val themeUtil: ThemeManager by DiProperty(ThemeManager::class)
    private val reactNativeActivityIntegration: ReactDevMenuKeyHandler by DiProperty(ReactDevMenuKeyHandler::class)
    private val reactInstanceManagerAccess: ReactNativeAppHost by DiProperty(ReactNativeAppHost::class)
    private val networkConnectionChecker: ConnectionGate by DiProperty(ConnectionGate::class)
    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onCreate(b: Bundle?) {
        // The theme is applied before super.onCreate and setContentView, so the inflated layout
        // already uses it.
        themeUtil.applyTheme(this)

        super.onCreate(b)
        setContentView(R.layout.activity_react_native_screen)

        // A missing or blank title hides the FAB container and wires the menu button to
        // navigateUp, without installing any action bar.
        if(title.isNullOrBlank()) {
            findViewById<View>(R.id.reactnative_fab_container).visibility = View.GONE
            findViewById<View>(R.id.reactnative_fab_menu).setOnClickListener { navigateUp() }
        } else {
            // With a title, the toolbar takes over from the FAB, and its home arrow is routed
            // through onOptionsItemSelected.
            findViewById<FloatingActionButton>(R.id.reactnative_fab_menu).hide()
            val toolbar = findViewById<Toolbar>(R.id.reactnative_toolbar)
            // Installs the toolbar as the support action bar
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                show()
            }
            setTitle(title)
        }

        // Parameters are registered before the React application starts, and a null extra is
        // handed over unchanged.
        reactNativeManager.registerProvider(LaunchParametersProps(initialParameters))
        // orEmpty turns a missing component name into an empty string instead of null.
        val view = reactNativeManager.startReactApplication(componentName.orEmpty())
        findViewById<ViewGroup>(R.id.reactnative_root).addView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        )

        // repeatOnLifecycle restarts collection at each STARTED and cancels it on stop, so
        // connection events are handled only while the screen is visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                awaitNetworkConnection()
            }
        }
    }

    override fun onDestroy() {
        // Views are detached and the delegate destroyed before super.onDestroy; the host-destroy
        // notification is sent last.
        findViewById<ViewGroup>(R.id.reactnative_root).removeAllViews()
        reactNativeManager.destroy()
        super.onDestroy()
        reactInstanceManagerAccess.reactInstanceManager.onHostDestroy(this)
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManagerAccess.reactInstanceManager.onHostPause(this)
        // The keyboard is dismissed after the pause is forwarded, so it is not left open once the
        // screen leaves the foreground.
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        // This activity is passed both as host and as back-button handler, so back presses React
        // leaves unhandled come back to invokeDefaultOnBackPressed.
        reactInstanceManagerAccess.reactInstanceManager.onHostResume(this, this)
    }

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The dev-menu handler sees each key first, and only events it does not consume reach the
        // default dispatch.
        return reactNativeActivityIntegration.handleHardwareMenuKey(event) || super.dispatchKeyEvent(event)
    }

    /** The toolbar, shown when the screen was started with a title. */
    override fun getToolbarView(): Toolbar? =
        if (title.isNullOrBlank()) null else findViewById(R.id.reactnative_toolbar)

    /**
     * React's fallback back action does nothing, so a back press React leaves unhandled does not
     * close this screen.
     */
    override fun invokeDefaultOnBackPressed() {
        //nothing to do here
    }

    fun o() {
        //nothing to do here
    }

    companion object {

        /**
         * Title and parameters may be null; a null or blank title selects floating-button mode in
         * onCreate.
         */
        fun start(source: Activity, reactNativeComponent: String, title: String?, parameters: String?) {
            val intent = Intent(source, ReactNativeScreenActivity::class.java).apply {
                putExtra("reactNativeComponent", reactNativeComponent)
                putExtra("title", title)
                putExtra("parameters", parameters)
            }
            source.startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow maps to navigateUp, and every other item goes to the default
        // handling.
        return if (item.itemId == android.R.id.home) {
            navigateUp()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun navigateUp() {
        // With a parent activity declared in the manifest, navigation goes up to it; otherwise
        // onBackPressed is called.
        if(TextUtils.isEmpty(NavUtils.getParentActivityName(this)).not()) {
            val upIntent = NavUtils.getParentActivityIntent(this)
            if (upIntent != null) {
                navigateUpTo(upIntent)
            } else {
                // Reached only when a parent name is declared but no intent could be built for it.
                throw IllegalArgumentException("Activity ReactNativeScreenActivity does not have a parent activity name specified. (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data>  element in your manifest?)")
            }
        } else {
            onBackPressed()
        }
    }

    private suspend fun awaitNetworkConnection() {
        // Each connection state goes to an ErrorEventCollector bound to this activity until the
        // STARTED scope cancels collection.
        networkConnectionChecker.connectionState.collect(ErrorEventCollector(this))
    }
}
