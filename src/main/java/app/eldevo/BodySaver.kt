/*
 * Makes a body readable more than once through one atomically set field that holds a shared
 * SavedBodyState. The caller that installs the state gets a channel fed by BodyWriterLambda, which
 * streams the origin and buffers it. Every other caller gets a channel fed by ReadSavedBodyLambda,
 * which waits for the complete buffered bytes.
 */
package app.eldevo

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterJob
import io.ktor.utils.io.writer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Lets the [origin] body be read more than once: the first call gets a channel that streams the origin
 * while its bytes are saved, later calls get a channel with the saved bytes.
 **/
internal class BodySaver(val origin: ByteReadChannel) {
    /**
     * Null until the first call, then set once by compareAndSet to a SavedBodyState.
     */
    @Volatile
    private var content: Any? = null

    fun getBodyChannel(): ByteReadChannel {
        // A failed origin cannot be read or saved, so its error is rethrown at once.
        origin.closedCause?.let { throw it }

        val saveResponse = content as? SavedBodyState

        if (saveResponse == null) {
            val saved = SavedBodyState()

            while (true) {
                // Only the winner of compareAndSet starts the streaming writer;
                // Dispatchers.Unconfined starts it in the calling thread until it first suspends.
                if (contentUpdater.compareAndSet(this, null, saved)) {
                    saved.writerJob = GlobalScope.writer(
                        Dispatchers.Unconfined,
                        block = { BodyWriterLambda(this@BodySaver, saved, this).invokeSuspend() }
                    )
                    return saved.writerJob.channel
                }

                val current = contentUpdater.get(this)
                // Another caller installed the state first, so this one takes the replay path
                // below.
                if (current != null) break
            }
        }

        val ref = content as SavedBodyState
        return GlobalScope.writer { ReadSavedBodyLambda(ref, this).invokeSuspend() }.channel
    }

    inner class SavedBodyState(
        val savedResponse: CompletableDeferred<ByteArray> = CompletableDeferred()
    ) {
        lateinit var writerJob: WriterJob
    }

    private companion object {
        val contentUpdater: AtomicReferenceFieldUpdater<BodySaver, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                BodySaver::class.java,
                Any::class.java,
                "content"
            )
    }
}
