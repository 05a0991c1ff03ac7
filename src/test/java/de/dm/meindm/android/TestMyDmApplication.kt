package de.dm.meindm.android

import app.coroutines.ApplicationScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

/**
 * The app's Application as the tests start it (robolectric.properties). Robolectric starts one per
 * test in the same JVM, where the process-wide ApplicationScope outlives the app that filled it: the
 * work the previous test's app left there is cancelled before this app starts its own.
 */
class TestMyDmApplication : MyDmApplication() {
    override fun onCreate() {
        ApplicationScope.coroutineContext[Job]!!.cancelChildren()
        super.onCreate()
    }
}
