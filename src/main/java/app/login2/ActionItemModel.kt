package app.login2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The login view's model (LoginView): its button asks for the login, which the screen hosting the
 * view collects from [loginRequests] (MyDmFragment: LoginRequestCollector).
 */
class ActionItemModel : ViewModel() {
    enum class ActionItemType { START_LOGIN }

    val loginRequests = MutableSharedFlow<ActionItemType?>()

    /** The login view's button (checkoutcallback/ActionCallback). */
    fun startLogin() {
        viewModelScope.launch { StartLoginAction(this@ActionItemModel)() }
    }
}
