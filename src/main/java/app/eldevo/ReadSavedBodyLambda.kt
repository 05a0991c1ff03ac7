/*
 * Replays the saved body into a fresh channel once it is complete.
 */
package app.eldevo

import io.ktor.client.plugins.internal.SaveBodyAbandonedReadException
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.writeFully

internal class ReadSavedBodyLambda(
    private val savedState: BodySaver.SavedBodyState,
    private val scope: WriterScope
) {
    suspend fun invokeSuspend() {
        savedState.apply {
            // A first stream that is still running has its reader cancelled; its writer keeps
            // saving the bytes this reader awaits.
            if (!writerJob.job.isCompleted) writerJob.channel.cancel(SaveBodyAbandonedReadException())
            scope.channel.writeFully(savedResponse.await())
        }
    }
}
