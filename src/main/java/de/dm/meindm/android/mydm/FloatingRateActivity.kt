/*
 * Shows a rate-the-app prompt pinned to the bottom of the window, with three buttons wired through
 * data binding. Every button finishes the activity. The "never" and "info" buttons first record a
 * tracking event, and "info" also starts the in-app review.
 */
package de.dm.meindm.android.mydm

import android.os.Bundle
import android.view.Gravity

import androidx.databinding.DataBindingUtil

import base.BaseActivity

import customui.AppRatingUtil

import databinding.ActivityFloatingRateBinding

import de.dm.meindm.android.R
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

import app.config.dm.DiProperty as Injected

class FloatingRateActivity : BaseActivity() {
    private val appTracker: AppTracker by Injected(AppTracker::class)
    private val appRatingUtil: AppRatingUtil by Injected(AppRatingUtil::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityFloatingRateBinding>(this, R.layout.activity_floating_rate)
        // Pins this activity's window to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM)
        binding.rateButtonFloatingRateNever.setOnClickListener {
            appTracker.track(UserActionTrackingEvent.RateAppNever)
            finish()
        }
        // Tracks nothing and only finishes this activity.
        binding.rateButtonFloatingRateNot.setOnClickListener { finish() }
        binding.rateButtonFloatingRateInfo.setOnClickListener {
            appTracker.track(UserActionTrackingEvent.RateAppYes)
            // Called before finish(), so the review is requested while this activity is still
            // running.
            appRatingUtil.launchReviewInApp()
            finish()
        }
    }

    companion object {
        const val TAG = "FloatingRateActivity"
    }
}
