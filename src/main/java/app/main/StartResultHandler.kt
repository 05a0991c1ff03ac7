/*
 * Handles the result of an activity started from StartActivity: on RESULT_OK it launches the main
 * activity, otherwise it ends the onCreate trace span and finishes.
 */
package app.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import de.dm.meindm.android.StartActivity

internal class StartResultHandler(private val activity: StartActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.launchMainActivity()
        } else {
            activity.tracer.endSpan(StartActivity.TAG, "onCreate")
            activity.finish()
        }
    }

}
