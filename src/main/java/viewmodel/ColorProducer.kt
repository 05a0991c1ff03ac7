package viewmodel

import androidx.lifecycle.ViewModel
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The message a Compose screen shows (written from ErrorPresentationNativeModule, which hands a
 * screen's activity its temporary messages): the current one, until it is dismissed.
 */
class ColorProducer : ViewModel() {
    private val current = MutableStateFlow<UiMessage>(UiMessage.None)

    val message: StateFlow<UiMessage> = current

    fun showMessage(message: UiMessage) {
        current.value = message
    }

    fun dismissSnackbar() {
        current.value = UiMessage.None
    }
}
