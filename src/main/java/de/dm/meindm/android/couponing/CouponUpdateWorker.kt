package de.dm.meindm.android.couponing

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import fo.CouponRepository

import kp.InjectionHolder

import mp.Logger

class CouponUpdateWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        Logger.log(TAG, "running coupon update job")

        val intentRepository = InjectionHolder.injector.get(CouponRepository::class)

        // A false result maps to failure rather than retry, so WorkManager does not rerun this
        // work with backoff.
        val success = intentRepository.updateCoupons(false)
        return if (success) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    companion object {
        private const val TAG = "CouponUpdateWorker"
    }
}
