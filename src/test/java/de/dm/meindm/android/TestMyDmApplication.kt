package de.dm.meindm.android

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import app.coroutines.ApplicationScope
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

/**
 * The app's Application as the tests start it (robolectric.properties). Robolectric starts one per
 * test in the same JVM, where the process-wide ApplicationScope outlives the app that filled it: the
 * work the previous test's app left there is cancelled before this app starts its own. Compose's
 * main-thread dispatcher outlives it too, but Robolectric drops the main looper's queued messages
 * between tests: a dispatch the previous test left queued would keep it waiting for good (no
 * recomposition after a state change), so its queued work is run first.
 */
class TestMyDmApplication : MyDmApplication() {
    override fun onCreate() {
        ApplicationScope.coroutineContext[Job]!!.cancelChildren()
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        (ui.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(ui) as Choreographer.FrameCallback).doFrame(System.nanoTime())
        super.onCreate()
    }
}
