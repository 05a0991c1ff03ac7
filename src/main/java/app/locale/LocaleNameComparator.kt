package app.locale

import android.content.Context
import app.tenant2.TenantConfig
import java.text.Collator
import java.util.Comparator
import java.util.Locale

// Used to sort supported locales by country name.
class LocaleNameComparator(private val context: Context) : Comparator<TenantConfig?> {
    /**
     * Root-locale collation, so the ordering rules don't follow the device language.
     */
    private val collator = Collator.getInstance(Locale.ROOT)

    override fun compare(o1: TenantConfig?, o2: TenantConfig?): Int {
        // Both names are resolved again on every comparison.
        return collator.compare(
            o1?.let { context.getString(it.hintResId) },
            o2?.let { context.getString(it.hintResId) },
        )
    }
}
