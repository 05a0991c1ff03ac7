package de.dm.meindm.android.posmid

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.config.dm.DiContainer as InjectionHolder
import mp.Logger
import qr.QrTokenService

class PosmidTokenUpdateWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(
        appContext,
        workerParams
    ) {

  override suspend fun doWork(): Result {
    Logger.log(TAG, "Running qr token job", enablePii = true)

    // The cast throws if the container returns no QrTokenService, which fails the run with an
    // exception.
    val qrTokenService =
        InjectionHolder.container.resolve(QrTokenService::class) as QrTokenService

    // A false refresh returns failure rather than retry, so WorkManager applies no backoff rerun
    // for this attempt.
    return if (qrTokenService.refreshToken(false)) Result.success()
    else Result.failure()
  }

  companion object {
    const val TAG = "PosmidTokenUpdateWorker"
  }
}
