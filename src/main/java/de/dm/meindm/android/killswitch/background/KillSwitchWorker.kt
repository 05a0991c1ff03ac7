package de.dm.meindm.android.killswitch.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import killswitch.KillSwitchChecker
import injection.Injected
import logging.Logger

class KillSwitchWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

	private val killSwitchServiceDelegate = Injected(KillSwitchChecker::class)
	private val killSwitchService: KillSwitchChecker by killSwitchServiceDelegate

	override suspend fun doWork(): Result {
		return try {
			Logger.info(TAG, "Starting KillSwitch update")
			killSwitchService.updateKillSwitch()
			Result.success()
		} catch (ex: Exception) {
			Logger.error(TAG, "Exception while updating KillSwitch from background worker", ex)
			Result.failure()
		}
	}

	companion object {
		const val TAG = "KillSwitchWorker"
	}
}
