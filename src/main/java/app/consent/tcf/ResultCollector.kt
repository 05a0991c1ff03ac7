/*
 * One callable with two behaviours chosen by kind; target and result are cast to fit the chosen
 * branch.
 */
package app.consent.tcf

import com.usercentrics.sdk.mediation.data.MediationResultPayload

class ResultCollector(private val target: Any, private val kind: Int) : (Any) -> Any {
        override fun invoke(result: Any): Any {
            return when (kind) {
                // Kind 0 queues the mediation payload on the owner's scheduler and returns Unit.
                0 -> {
                    val payload = result as MediationResultPayload
                    (target as ConsentManager).consentServices.scheduler.dispatch(
                        MediationResultLambda(payload),
                    )
                    Unit
                }
                else -> {
                    val sink = result as MutableList<Float>
                    val value = (target as () -> Float)()
                    sink.add(value)
                    true
                }
            }
        }
    }
