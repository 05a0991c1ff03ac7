package de.dm.meindm.android.posmid

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.config.dm.DiContainer as InjectionHolder
import app.customer.BffCustomerRepository
import app.logging.AppLogger
import kotlin.coroutines.cancellation.CancellationException

class PosmidTokenUpdateWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(
        appContext,
        workerParams
    ) {

  override suspend fun doWork(): Result {
    AppLogger.info(TAG, "Running qr token job", doLog = true)

    // The QR (POSMID) token comes with the customer call of BffCustomerRepository.
    val qrTokenService =
        InjectionHolder.container.resolve(BffCustomerRepository::class) as BffCustomerRepository

    // A false refresh returns failure rather than retry, so WorkManager applies no backoff rerun
    // for this attempt.
    return if (qrTokenService.refreshToken(false)) Result.success()
    else Result.failure()
  }

  companion object {
    const val TAG = "PosmidTokenUpdateWorker"
  }
}

/**
 * The QR token refresh: the customer call answers a fresh identification, which is stored; true
 * when it was. A failure goes through the repository's error handling (a missing identification
 * clears the token and fetches again, unless [force] is set).
 */
private suspend fun BffCustomerRepository.refreshToken(force: Boolean): Boolean = try {
  storeCustomerUpdate(requestBffCustomer(null))
  true
} catch (exception: CancellationException) {
  throw exception
} catch (exception: Exception) {
  handleUpdateError(exception, force)
  false
}
