/*
 * Produces one of three results chosen by kind from an untyped target whose type must match that
 * kind. Kind 0 shows a tracked snackbar on a MyDmFragment's root view and returns Unit. Kind 1
 * returns the support phone number. Any other kind builds a coroutine context for a Ktor engine
 * from a SupervisorJob, an exception handler that does nothing, the engine's dispatcher and a
 * coroutine name.
 */
package app.quavezo

import app.bravaro.SupportInfoViewModel
import app.bravaro.appConfiguration
import app.support.SnackbarHelper
import de.dm.meindm.android.mydm.MyDmFragment
import io.ktor.client.engine.HttpClientEngineBase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob

/**
 * Shared function object; [kind] selects the value produced from [target].
 */
class ContextProviderFunction(@JvmField val target: Any, @JvmField val kind: Int) : () -> Any? {

    /**
     * Each branch casts target, so a target of the wrong type for kind throws ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val fragment = target as MyDmFragment
            val root = fragment.fragmentBinding.root
            val text = fragment.getString(2132082721)
            SnackbarHelper.showTrackedMessage(root, text, null)
            Unit
        }
        1 -> (target as SupportInfoViewModel).appConfiguration.support.contact.phone
        else -> SupervisorJob() +
            CoroutineExceptionHandler { _, _ -> } +
            (target as HttpClientEngineBase).dispatcher +
            CoroutineName("ktor-okhttp-context")
    }
}
