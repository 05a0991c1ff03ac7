package app.debugsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.ApplicationScope
import app.config.di.inject
import app.configuration.AppConfigurationOverrideLocalDataSource
import app.configuration.AppConfigurationRepository
import app.date.DateUtils
import app.debug.DebugEvent
import app.debug.DebugSettingsEventFlowHolder
import app.debug.DebugSettingsWrapper
import auth.createStructuralState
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
    private val appTracker: AppTracker by inject()

    private val appConfigurationRepository: AppConfigurationRepository by inject()

    /**
     * Internal so the action classes in this package can reach the data store.
     */
    internal val appConfigurationOverrideLocalDataSource: AppConfigurationOverrideLocalDataSource by inject()

    internal val debugSettingsLocalDataSource: DebugSettingsLocalDataSource by inject()

    private val dateUtils: DateUtils by inject()

    private val debugSettingsEventFlowHolder: DebugSettingsEventFlowHolder by inject()

    private val ktorClientFactory: HttpClientFactory by inject()

    val sasSdkVersion = appTracker.sasSdkVersion

    /**
     * Read once at construction; unlike appConfigState, this does not follow later configuration
     * changes.
     */
    val environmentName = appConfigurationRepository.currentConfiguration.environment.endpoint.environmentName

    /**
     * Formatted once when the view model is created, so it does not advance while the screen stays
     * open.
     */
    val formattedDate: String = dateUtils.formatDate(Date())

    val appConfigState = createStructuralState(appConfigurationRepository.observeConfiguration())

    private val viewModelStateFlow = MutableStateFlow(DebugSettingsViewModelState())

    /**
     * Eager sharing with an initial value already mapped means uiState holds a value before
     * anything collects it.
     */
    val uiState = viewModelStateFlow.map { it.toUiState() }.stateIn(
        viewModelScope, SharingStarted.Eagerly, viewModelStateFlow.value.toUiState(),
    )

    fun sendEvent(event: DebugEvent) {
        // Launched in ApplicationScope rather than viewModelScope, so the emit is not cancelled
        // when this view model is cleared.
        ApplicationScope.launch {
            debugSettingsEventFlowHolder.flow.emit(DebugSettingsWrapper(event))
        }
    }

    private fun DebugSettingsViewModelState.toUiState() = DebugSettingsUiState(
        visibleErrorState = visibleError,
    )

    companion object
}
