/*
 * Backs the debug settings screen. At construction it reads the tracker SDK version, environment
 * name and current date once from injected dependencies. User actions go to small action classes
 * that are handed the view model itself, which is why several fields are internal. Error dialog
 * state lives in viewModelStateFlow and reaches the screen through uiState. Events go to a shared
 * holder on the application scope, and the two debug switches are written to data stores in
 * coroutines.
 */
package app.debugsettings

import android.app.Activity
import android.content.Context
import de.dm.meindm.android.reactnative.ReactNativeScreenActivity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.ApplicationScope
import app.account2.AccountRepository
import app.config.dm.DiProperty
import app.configuration.AppConfigurationOverrideLocalDataSource
import app.configuration.AppConfigurationRepository
import app.date.DateUtils
import app.debug.DebugSettingsEventType
import app.debug.DebugSettingsEventFlowHolder
import app.debug.DebugSettingsWrapper
import content.HttpClientFactory
import de.dm.meindm.android.tracking.AppTracker
import devsettings.DebugSettingsLocalDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Date

class DebugSettingsViewModel : ViewModel() {
    internal val appTracker: AppTracker by DiProperty()

    private val appConfigurationRepository: AppConfigurationRepository by DiProperty()

    /** The signed-in account, for the token-kill actions (app/auth2). */
    val customerAccountService: AccountRepository by DiProperty()

    internal val appConfigurationOverrideLocalDataSource: AppConfigurationOverrideLocalDataSource by DiProperty()

    internal val debugSettingsLocalDataSource: DebugSettingsLocalDataSource by DiProperty()

    private val dateUtils: DateUtils by DiProperty()

    private val debugSettingsEventFlowHolder: DebugSettingsEventFlowHolder by DiProperty()

    internal val ktorClientFactory: HttpClientFactory by DiProperty()

    /**
     * Read once while the view model is built, so appTracker must already be resolvable here and
     * the value never refreshes while the screen is open.
     */
    val sasSdkVersion = appTracker.getSasSdkVersion()

    /**
     * Captured at construction; switching environments later is not reflected until a new view
     * model is created.
     */
    val environmentName = appConfigurationRepository.environment.name

    /**
     * The date of construction, not of display; it stays fixed for the view model's lifetime.
     */
    val formattedDate: String = dateUtils.formatDate(Date())

    /**
     * Wraps the flow object itself, not its values, so readers still have to collect it to see
     * configuration changes.
     */
    val appConfigState = mutableStateOf(appConfigurationRepository.configurationFlow)

    /**
     * Starts with NoError through the default in DebugSettingsViewModelState.
     */
    internal val viewModelStateFlow = MutableStateFlow(DebugSettingsViewModelState())

    /**
     * Eagerly starts mapping right away in viewModelScope, and the initial value is computed from
     * the current state, so uiState always has a value before the first emission.
     */
    val uiState = viewModelStateFlow.map { it.toUiState() }.stateIn(
        viewModelScope, SharingStarted.Eagerly, viewModelStateFlow.value.toUiState(),
    )

    fun sendEvent(event: DebugSettingsEventType) {
        // Uses ApplicationScope instead of viewModelScope, so the emit is not cancelled when this
        // view model is cleared.
        ApplicationScope.launch {
            debugSettingsEventFlowHolder.events.emit(DebugSettingsWrapper(event))
        }
    }

    /** The Miraculix UI override (UpdateOverrideEnabledAction stores it). */
    val uiEnabled = appConfigurationOverrideLocalDataSource.miraculixEnabledState

    fun openZalmeLia(context: Context) = OpenZalmeLiaAction(this, context).invoke()

    fun setUiEnabled(enabled: Boolean) {
        // The write runs in a coroutine, so this returns before the data store is updated.
        viewModelScope.launch { UpdateOverrideEnabledAction(this@DebugSettingsViewModel, enabled).invoke() }
    }

    fun setTriggerCrashlytics(enabled: Boolean) {
        viewModelScope.launch { SaveDebugSettingsEnabledAction(this@DebugSettingsViewModel, enabled).invoke() }
    }

    fun showAuthLoginDialog(context: Context) = ShowAuthLoginDialogAction(this, context).invoke()

    fun openReactNative(context: Context) =
        OpenReactNativeScreenAction(this, context, context.getString(R.string.debug_settings_open_react)).invoke()

    fun showError() = ShowErrorAction(this).invoke()

    fun clearError() = ClearErrorAction(this).invoke()

    /** Both stored debug switches back to off. */
    fun resetDebugSettings() {
        // Both writes run in one coroutine in order; if the first throws, the debug setting is not
        // reset.
        viewModelScope.launch {
            UpdateOverrideEnabledAction(this@DebugSettingsViewModel, false).invoke()
            SaveDebugSettingsEnabledAction(this@DebugSettingsViewModel, false).invoke()
        }
    }

    /** Shows [label] and sends the event that opens the debug bottom sheet. */
    fun sendEvent(context: Context, label: String) {
        // The toast shows at once, while the event is emitted asynchronously afterwards.
        Toast.makeText(context, label, Toast.LENGTH_SHORT).show()
        sendEvent(DebugSettingsEventType.SETTINGS)
    }

    fun openCustomerEngagement(context: Context) = OpenCustomerEngagementAction(this, context).invoke()

    /**
     * With a non-Activity context the cast yields null and nothing opens.
     */
    fun openCart(context: Context) {
        (context as? Activity)?.let { ReactNativeScreenActivity.start(it, "CartScreen", null, null) }
    }

    fun openNetworkUrl(context: Context) {
        // Reads the configuration at click time, unlike environmentName; with no app able to view
        // the URL, startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appConfigurationRepository.currentConfiguration.endpoints.webviews.url)))
    }

    fun openAccount() = sendEvent(DebugSettingsEventType.SHOW_LOGIN_SCREEN)

    /** The app settings, through the settings link (dm://settings). */
    fun openAppSettings(context: Context) {
        // setPackage limits resolution to this app, so another app cannot take the link.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("dm://settings")).setPackage(context.packageName))
    }

    /**
     * Only the error dialog is carried into the UI state.
     */
    private fun DebugSettingsViewModelState.toUiState() = DebugSettingsUiState(
        visibleErrorState = visibleError,
    )

    companion object
}
