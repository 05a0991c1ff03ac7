/*
 * Receives a Throwable and queues an ErrorReportLambda on the owner's scheduler, so the
 * ErrorHandler is called from there.
 */
package app.consent.tcf

class ThrowableHandler(
    private val owner: ConsentManager,
    private val callback: ErrorHandler,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        owner.consentServices.scheduler.dispatch(
            ErrorReportLambda(callback, error),
        )
    }
}
