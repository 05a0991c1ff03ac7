package app.cynevo

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import kotlinx.coroutines.flow.FlowCollector

/** Applies each app locale change that MainActivity collects. */
class CollapseCategoriesEvent : FlowCollector<LocaleListCompat> {
    override suspend fun emit(value: LocaleListCompat) {
        AppCompatDelegate.setApplicationLocales(value)
    }
}
