/*
 * Kind 0 shows an info snackbar on a MyDmFragment's root view. Any other kind casts target to
 * OkHttpEngine, reads its config and returns Dispatchers.IO.
 */
package app.quavezo

import app.support.SnackbarHelper
import de.dm.meindm.android.mydm.MyDmFragment
import io.ktor.client.engine.okhttp.OkHttpEngine
import kotlinx.coroutines.Dispatchers

/**
 * Shared function object; [kind] selects the action performed on [target].
 */
class DeferredActionFunction(@JvmField val target: Any, @JvmField val kind: Int) : () -> Any {

    /**
     * The return type is non-null Any because both branches produce a value, either Unit or a
     * dispatcher.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            val fragment = target as MyDmFragment
            val root = fragment.fragmentBinding.root
            val text = fragment.getString(2132082716)
            SnackbarHelper.showInfoMessage(root, text)
            Unit
        }
        else -> {
            (target as OkHttpEngine).config
            Dispatchers.IO
        }
    }
}
