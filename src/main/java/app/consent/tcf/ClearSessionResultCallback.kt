/*
 * Ignores its argument and schedules a ValueLambda of kind 0, so the ViewDataSubscriber is invoked
 * through the scheduler.
 */
package app.consent.tcf

class ClearSessionResultCallback(
    private val owner: ConsentManager,
    private val result: ViewDataSubscriber,
) : (Any?) -> Unit {
    override fun invoke(reason: Any?) {
        owner.consentServices.scheduler.dispatch(
            ValueLambda(result, 0),
        )
    }
}
