package locales

import androidx.core.os.LocaleListCompat
import kotlinx.coroutines.flow.MutableSharedFlow

/** Changes of the app's locales, which MainActivity applies while it is resumed. */
class AppLocalesStore {
    val appLocalesSideEffect = MutableSharedFlow<LocaleListCompat>()
}
