/*
 * Loads the scan configuration from an injected ConfigRepository and turns any failure into an
 * error DmResult that carries a dialog state. fetchConfig makes the repository call. Cancellation
 * passes straight through, DmExceptions go directly to handleDmException, and any other exception
 * is first wrapped in a FallbackDmException. handleDmException derives an error code and an exit
 * string, then takes the dialog from the caller's GetConfigErrorMapper and builds the result.
 */
package app.config.fetch

import app.config.dm.DiProperty
import app.logging.AppLogger
import app.network.errors.ExceptionCodeMapper
import app.result2.DmResult
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.error.FallbackDmException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaGetConfigException
import java.util.concurrent.CancellationException
import app.config.source.GetConfigErrorMapper
import model.ScanGoConfig
import repository.ConfigRepository

class ConfigFetcher {

    private val configRepository : ConfigRepository by DiProperty( ConfigRepository::class )


    /**
     * Fetches the config from the [ConfigRepository].
     *
     * @return DmResult containing the [ScanGoConfig] if it could be fetched, an error result otherwise.
     */
    suspend fun fetchConfig( errorMapper: GetConfigErrorMapper ): DmResult<ScanGoConfig?> {
        return try {
            DmResult.success( configRepository.getConfig() )
        } catch ( cancelEx: CancellationException ) { // always rethrow
            // This must be caught before the generic Exception catch, which would otherwise turn
            // coroutine cancellation into an error result.
            throw cancelEx
        } catch ( dme: DmException ) {
            handleDmException( dme, errorMapper )
        } catch ( ex: Exception ) {
            // Wrapping sends other failures through the same error-code and dialog path as a
            // DmException.
            val dmex = FallbackDmException( ex )
            handleDmException( dmex, errorMapper )
        }
    }

    private suspend fun handleDmException(
        dme: DmException,
        errorMapper: GetConfigErrorMapper,
    ): DmResult<ScanGoConfig?> {

        // The code comes from the wrapped cause and the group from the DmException itself.
        val errorCode = ExceptionCodeMapper.toErrorCode( dme.exception )
        val t = dme.errorGroup
        DmResult.applyErrorCode( t, errorCode )
        // The exit string joins the two values, so a group code of 3 and an error code of 12 give
        // "3-12".
        val exit = "${t.code}-$errorCode"

        // Only ZalmeLiaGetConfigException gets a mapped dialog; anything else is logged and shown
        // the generic initialization dialog.
        val dialogState = when ( dme ) {
            is ZalmeLiaGetConfigException -> {
                // Only this branch uses exit: the mapper builds the dialog state from the
                // exception and the exit string.
                errorMapper.onDismissRequest( dme, exit )
            }

            else -> {
                AppLogger.instance.logError( "DmResult", "Type E : DmException (${ZalmeLiaGetConfigException::class}) was expected, but got another exception. This should not happen. Did you wrap your Exception with a custom DmException as expected?", dme )
                errorMapper.initializationErrorAlertDialog
            }
        }
        // The result always has ERROR status and keeps the DmException so callers can inspect it.
        return DmResult(status = DmResult.DmResultStatus.ERROR,
            dialogState = dialogState,
            exception = dme)
    }

}
