package app.support

import kotlinx.coroutines.flow.MutableSharedFlow

/** Carries the requests to restart MainActivity (e.g. after a failed login changed the session). */
class MainActivityRestartFlowHolder {
    val stateHolder = MutableSharedFlow<MainActivityRestartEvent>(extraBufferCapacity = 1)
}
