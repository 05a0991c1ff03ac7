package de.dm.meindm.android

import androidx.work.impl.WorkManagerImpl
import app.coroutines.ApplicationScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

/**
 * The app's Application as the tests start it (robolectric.properties). Robolectric starts one per
 * test in the same JVM, where the process-wide ApplicationScope outlives the app that filled it: the
 * work the previous test's app left there is cancelled before this app starts its own, and WorkManager's
 * instance is made anew.
 */
class TestMyDmApplication : MyDmApplication() {
    override fun onCreate() {
        ApplicationScope.coroutineContext[Job]!!.cancelChildren()
        // The same for WorkManager's process-wide instance: its executors ended with the previous test.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        super.onCreate()
    }
}
