/*
 * WorkManager coroutine worker that refreshes coupons in the background. Each run resolves
 * CouponService from DiContainer, calls updateCoupons(false) and turns its boolean into a success
 * or failure Result. Runs only take place once enqueue has registered the periodic request under
 * WORK_NAME.
 */
package de.dm.meindm.android.couponing

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import app.config.dm.DiContainer
import app.logging.AppLogger

import coupons.CouponService

import java.util.concurrent.TimeUnit

class CouponUpdateWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        AppLogger.info(TAG, "running coupon update job")

        val intentRepository = DiContainer.resolve(CouponService::class)

        val success = intentRepository.updateCoupons(false)
        return if (success) {
            Result.success()
        } else {
            // A failed run is not retried with backoff; the periodic work simply fires again at
            // its next interval.
            Result.failure()
        }
    }

    companion object {
        private const val TAG = "CouponUpdateWorker"
        const val WORK_NAME = "CouponUpdateWorker"

        /** Enqueues the coupon sync as unique periodic work (every 12 hours, when online); an enqueued one is kept. */
        fun enqueue(context: Context) {
            val request = PeriodicWorkRequestBuilder<CouponUpdateWorker>(12, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // With KEEP, repeated calls neither add a second request nor restart the 12-hour
            // interval of an existing one.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
