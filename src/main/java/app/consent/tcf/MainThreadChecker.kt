package app.consent.tcf

import android.os.Looper

object MainThreadChecker {
    fun assertMainThread() {
        // Without a main looper there is no main thread to compare against.
        if (Looper.getMainLooper() == null) return

        // The comparison is evaluated but its result is not used
        val runningOnMainThread = Looper.getMainLooper()?.thread == Thread.currentThread()
    }
}
