package app.summary2

import app.config.dm.DiProperty
import app.logging.AppLogger
import app.network.errors.toErrorCode
import app.result2.DmResult
import app.result2.DmResult.DmResultStatus
import app.summary.ZalmeLiaSummaryErrorHandler
import checkout.summary.model.Summary
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.error.FallbackDmException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaGetSummaryException
import java.util.concurrent.CancellationException
import zalmelia.summary.SummaryRepository

internal class SummaryFetcher {
    val summaryRepository by DiProperty(SummaryRepository::class)

    /**
     * Only coroutine cancellation escapes as an exception; every other failure comes back as an
     * ERROR result.
     */
    suspend fun fetchSummary(handler: ZalmeLiaSummaryErrorHandler, cartDeliveryId: String): DmResult<Summary> {
        return try {
            DmResult.success(summaryRepository.getSummary(cartDeliveryId))
        } catch (e: CancellationException) {
            // Rethrown so cancellation reaches the coroutine instead of becoming an ERROR result;
            // this catch must stay ahead of the generic Exception catch, which would otherwise
            // swallow it.
            throw e
        } catch (e: DmException) {
            // The combined code joins the group code and the mapped code with a dash, e.g. group
            // 12 and code 3 give "12-3".
            val errorGroup = e.dmErrorGroup
            // get error code by given exception
            val code = e.exception.toErrorCode()
            // add error code to our error group
            DmResult.addErrorCode(errorGroup, code)
            // we'll know where the error was come from
            // we'll know which error occurred
            val exceptionCode = "${errorGroup.code}-$code"

            // Only this type reaches handleError together with the exception; any other
            // DmException gets just the combined code.
            if (e is ZalmeLiaGetSummaryException) {
                // this is what the flow was expecting
                DmResult(DmResultStatus.ERROR, handler.handleError(e, exceptionCode), e)
            } else {
                // whops, this should not happen ...
                AppLogger.logError("DmResult", "Type E : DmException (${ZalmeLiaGetSummaryException::class}) was expected, but got another exception. This should not happen. Did you wrap your Exception with a custom DmException as expected?", e)
                DmResult(DmResultStatus.ERROR, handler.resolveError(exceptionCode), e)
            }
        } catch (e: Exception) {
            // whops, this should not happen ...
            val ed = FallbackDmException(e)
            // get error code by given exception
            val code = ed.exception.toErrorCode()
            // add error code to our error group
            DmResult.addErrorCode(ed.dmErrorGroup, code)
            // we'll know where the error was come from
            // we'll know which error occurred
            val exceptionCode = "${ed.dmErrorGroup.code}-$code"
            // The wrapper, not the raw exception, is logged and returned, so the result always
            // carries an error group.
            AppLogger.logError("DmResult", "Type E : DmException (${ZalmeLiaGetSummaryException::class}) was expected, but got another exception. This should not happen. Did you wrap your Exception with a custom DmException as expected?", ed)
            DmResult(DmResultStatus.ERROR, handler.resolveError(exceptionCode), ed)
        }
    }
}
