/*
 * Runs the kill switch check as a WorkManager background job. A normal return reports success. Any
 * exception is logged and reported as a failure, which WorkManager does not retry.
 */
package de.dm.meindm.android.killswitch.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import killswitch.KillSwitchChecker
import app.config.dm.DiProperty
import app.logging.AppLogger

class KillSwitchWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

	private val killSwitchService: KillSwitchChecker by DiProperty(KillSwitchChecker::class)

	override suspend fun doWork(): Result {
		return try {
			AppLogger.info(TAG, "Starting KillSwitch update")
			killSwitchService.checkForKillSwitch()
			Result.success()
		} catch (ex: Exception) {
			AppLogger.error(TAG, "Exception while updating KillSwitch from background worker", ex)
			Result.failure()
		}
	}

	companion object {
		/**
		 * Tag for this worker's log lines.
		 */
		const val TAG = "KillSwitchWorker"
	}
}
