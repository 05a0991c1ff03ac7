/*
 * Suspend function object that starts the activity's consent app service with the activity; the
 * scope is unused.
 */
package app.main

import de.dm.meindm.android.MainActivity
import kotlinx.coroutines.CoroutineScope

class InitConsentLambda(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        activity.consentAppService.apply { start(activity) }
    }
}
