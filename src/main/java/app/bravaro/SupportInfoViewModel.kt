package app.bravaro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.EventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * State of the app settings' support info (AppSettingsFragment): the app info and support id
 * texts, and the actions its rows dispatch (collected by ActionCollector).
 */
class SupportInfoViewModel : ViewModel() {

    /** The rows' actions, in the order of the binding's click callbacks (1 to 10). */
    enum class Action {
        LEGAL_NOTICE, PRIVACY, DATA_USAGE, TERMS_OF_USE, TERMS_AND_CONDITIONS, LICENSES,
        MANAGE_CONSENT, DISPOSAL_OF_OLD_EQUIPMENT, ACCESSIBILITY_LINK, COPY_SUPPORT_ID,
    }

    val configFlowHolder = EventChannel<Action?>()

    var appInfo: String = ""

    var supportId: String = ""

    val supportVisible = MutableStateFlow(true)

    val versionVisible = MutableStateFlow(true)

    fun dispatch(action: Action) {
        viewModelScope.launch { configFlowHolder.emit(action) }
    }
}
