/*
 * Shows a rating prompt pinned to the bottom of the screen with three buttons. Each button reports
 * the user's choice to AppRatingUtil, sends one tracking event and closes the activity. The theme,
 * tracker and rating helper come from DiContainer as delegated properties, and the theme is
 * applied before super.onCreate and inflation. Callers open the prompt through the companion start
 * function.
 */
package de.dm.meindm.android.feature.apprating

import android.os.Bundle
import android.view.Gravity
import android.content.Context
import android.content.Intent
import apprating.AppRatingUtil
import databinding.FloatingRateBinding
import de.dm.meindm.android.R
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.BasicTrackingEvent
import activity.LifecycleActivity
import app.config.dm.DiContainer
import app.theme.ThemeManager

class FloatingRateActivity : LifecycleActivity() {

    private val appTracker: AppTracker by DiContainer.property()

    private val appRatingUtil: AppRatingUtil by DiContainer.property()

    private val themeUtil: ThemeManager by DiContainer.property()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The configured theme has to be set before the views are created
        themeUtil.applyTheme(this)

        super.onCreate(savedInstanceState)

        val binding: FloatingRateBinding = FloatingRateBinding.inflate(layoutInflater).also { setContentView(it.root) }

        window.setGravity(Gravity.BOTTOM)

        // "Maybe later" is the only button that calls onUsersRequestSendRating; the other two call
        // appRatingHasBeenDone.
        binding.btnAppRatingMaybeLater.setOnClickListener {
            appRatingUtil.onUsersRequestSendRating()
            appTracker.track(BasicTrackingEvent.AppRatingNotNowClicked)
            finish()
        }

        binding.btnAppRatingCancel.setOnClickListener {
            appRatingUtil.appRatingHasBeenDone()
            appTracker.track(BasicTrackingEvent.AppRatingCancelClicked)
            finish()
        }

        // The rating is marked as done before the store is opened, and finish() removes the
        // prompt, so pressing back from the store does not return to it.
        binding.btnAppRatingAddReview.setOnClickListener {
            appRatingUtil.appRatingHasBeenDone()
            appTracker.track(BasicTrackingEvent.AppRatingGoToStoreClicked)
            appRatingUtil.openPlayStoreOnUser()
            finish()
        }
    }

    companion object {
        val TAG = FloatingRateActivity::class.java.simpleName

        fun start(context: Context) {
            context.startActivity(Intent(context, FloatingRateActivity::class.java))
        }
    }
}
