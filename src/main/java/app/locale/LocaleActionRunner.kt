/*
 * Runs one of two actions picked by kind: for 0 it casts first and second to a view model and a
 * config and launches setLocaleCoroutine in ApplicationScope; otherwise it invokes first, then
 * second if non-null.
 */
package app.locale

import app.tenant2.TenantConfig
import app.coroutines.ApplicationScope
import kotlinx.coroutines.launch

class LocaleActionRunner(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Unit {
    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                val viewModel = first as LocaleListViewModel
                val newLocale = second as TenantConfig

                ApplicationScope.launch {
                    viewModel.setLocaleCoroutine(newLocale)
                }
            }

            else -> {
                (first as () -> Unit).invoke()
                (second as (() -> Unit)?)?.invoke()
            }
        }
    }
}
