/*
 * Kind 0 starts LoginActivity from a MyDmFragment's context and returns Unit. Any other kind
 * returns the support contact email from a SupportInfoViewModel's configuration.
 */
package app.quavezo

import app.bravaro.SupportInfoViewModel
import app.bravaro.appConfiguration
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.mydm.MyDmFragment

/**
 * Shared function object; [kind] selects the action performed on [target].
 */
class LoginLaunchFunction(@JvmField val target: Any, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            // requireContext throws IllegalStateException if the fragment is detached.
            val context = (target as MyDmFragment).requireContext()
            LoginActivity.start(context)
            Unit
        }
        else -> (target as SupportInfoViewModel).appConfiguration.support.contact.email
    }
}
