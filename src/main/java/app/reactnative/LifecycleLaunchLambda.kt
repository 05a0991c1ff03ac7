package app.reactnative

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.dm.meindm.android.reactnative.ReactNativeScreenActivity
import kotlinx.coroutines.launch

// Restarts the activity's collector each time the activity reaches STARTED.
suspend fun LifecycleLaunchLambda(activity: ReactNativeScreenActivity) =
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            with(activity) {
                // Cancelled whenever the activity drops below STARTED, and relaunched when it
                // returns to STARTED.
                awaitNetworkConnection()
            }
        }
    }
