/*
 * A WorkManager coroutine job that asks the RemoteConfigService from the DI container to update
 * itself.
 */
package de.dm.meindm.android.remoteconfig

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import config.RemoteConfigService
import app.config.dm.DiContainer

/**
 * Background worker that updates remote config values.
 */
class RemoteConfigUpdateWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        // The service is looked up on each run rather than held as a field.
        val remoteConfigService: RemoteConfigService = DiContainer.get(RemoteConfigService::class)
        remoteConfigService.update()
        // Success is reported once update() returns; its outcome is not inspected.
        return Result.success()
    }
}
