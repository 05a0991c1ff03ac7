// Stand-in for the mobile self-checkout SDK's UI module (package mscui; neither part of this project nor
// served by a registry). Only what msc/MscActivity calls: the view model that takes the activity's events
// and answers its results, the store-info type, and the screens for login required, store selection and
// the close confirmation. It keeps the partner id and the selected store, and a close request is
// confirmed at once; the SDK's own checkout screens (scanning, cart, payment) are not part of the stand-in.
package mscui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** A store that offers self-checkout: its address and its store number. */
data class MscStoreInfo(val address: String, val storeNumber: String)

/** What the host activity tells the SDK. */
sealed class MscEvent {
    class OnInitialConfigAvailable(val partnerId: String) : MscEvent()
    class OnMscStoreSelected(val storeInfo: MscStoreInfo) : MscEvent()
    class OnMscCloseRequested(val ucControllerId: String?, val context: Context) : MscEvent()
}

/** What the SDK tells the host activity. */
sealed class MscResult {
    object InvalidateLoginTokenThenLogoutUser : MscResult()
    object OnMscCloseConfirmed : MscResult()
}

class MscViewModel : ViewModel() {
    private val resultChannel = Channel<MscResult>(Channel.UNLIMITED)

    /** Results for the host, each delivered once. */
    val results: Flow<MscResult> = resultChannel.receiveAsFlow()

    var partnerId: String? = null
        private set

    /** The store the customer checks out in; null until one is selected. */
    var mscStoreInfo: MscStoreInfo? = null
        private set

    fun handle(event: MscEvent) {
        when (event) {
            is MscEvent.OnInitialConfigAvailable -> partnerId = event.partnerId
            is MscEvent.OnMscStoreSelected -> mscStoreInfo = event.storeInfo
            is MscEvent.OnMscCloseRequested -> resultChannel.trySend(MscResult.OnMscCloseConfirmed)
        }
    }
}

/** Shown while the customer is not logged in: [onLoginChecked] after "I have logged in", [onClose] to leave. */
@Composable
fun LoginRequiredContent(onLoginChecked: () -> Unit, onClose: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        Text("Please log in to use self-checkout.")
        Button(onClick = onLoginChecked) { Text("I have logged in") }
        TextButton(onClick = onClose) { Text("Close") }
    }
}

/** The stores to choose from; a tap on one selects it. */
@Composable
fun StoreSelectionContent(stores: List<MscStoreInfo>, onStoreSelected: (MscStoreInfo) -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        Text("Choose your store")
        stores.forEach { store ->
            Row(Modifier.fillMaxWidth().clickable { onStoreSelected(store) }.padding(vertical = 12.dp)) {
                Text("${store.address} (${store.storeNumber})")
            }
        }
    }
}

/** The self-checkout screen's close confirmation, shown while [showDialog] holds true, and its snackbars. */
@Composable
fun CloseDialog(
    showDialog: MutableState<Boolean>,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
    snackbarHostState: SnackbarHostState,
) {
    SnackbarHost(snackbarHostState)
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("Leave self-checkout?") },
            confirmButton = { TextButton(onClick = onConfirm) { Text("Leave") } },
            dismissButton = { TextButton(onClick = onCancel) { Text("Stay") } },
        )
    }
}
