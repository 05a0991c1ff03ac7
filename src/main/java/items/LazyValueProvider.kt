/*
 * Computes a value chosen by selector: 0 resolves the header link text for a
 * DefaultHeaderViewModel target, and any other value formats a scheduling message around target,
 * which must then be a String.
 */
package items

import app.consent.tcf.LinkText
import java.util.Locale
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class LazyValueProvider(
    private val target: Any,
    private val selector: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (this.selector) {
            0 -> {
                val vm = target as DefaultHeaderViewModel
                // The parent's linkText takes precedence; after that, a null or blank linkUrl such
                // as "  " yields null instead of a LinkText.
                vm.parentViewModel.linkText ?: vm.settings.linkUrl
                    ?.takeIf { url -> url.isNotBlank() }
                    ?.let { url -> LinkText.LinkTextValue(url) }
            }
            else -> String.format(Locale.US, "Unable to schedule %s task on the executor", *arrayOf(target as String))
        }
    }
}
