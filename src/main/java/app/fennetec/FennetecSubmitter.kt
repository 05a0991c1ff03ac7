/*
 * Wraps FennetecRemoteDataSource so that a failed send is logged and becomes false, leaving the
 * caller one Boolean to check for each mode.
 */
package app.fennetec

import app.config.dm.DiProperty
import app.logging.AppLogger
import kotlin.coroutines.cancellation.CancellationException
import content.NetworkErrorMapper

class FennetecSubmitter {

    private val fennetecRemoteDataSourceProvider = DiProperty<FennetecRemoteDataSource>()

    private val fennetecRemoteDataSource by fennetecRemoteDataSourceProvider

    companion object {
        private val tag: String = FennetecSubmitter::class.java.simpleName
    }

    suspend fun submitFennetec(
        mode: Credentials
    ): Boolean {
        // Any exception from sending, other than cancellation, is logged and turned into false, so callers see only the
        // Boolean.
        try {
            return fennetecRemoteDataSource.sendFennetec(mode)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still stops the caller instead of being
            // reported as a failed submit.
            throw e
        } catch (e: Exception) {
            NetworkErrorMapper.logNetworkFailure(e)

            // The log label treats every mode other than REJECT as Print.
            val operation = if (mode == Credentials.REJECT) {
                "Reject"
            } else {
                "Print"
            }
            AppLogger.logError(tag, "$operation Fennetec failed", e)
            return false
        }
    }
}
