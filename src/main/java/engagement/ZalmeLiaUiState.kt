package engagement

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/** The latest engagement variants per kind (null until the first emission) and the job that observes them (ConfigObserverJob). */
object ZalmeLiaUiState {
    val abTestVariants = MutableStateFlow<Map<String, Any>?>(null)
    val contentPersonalizationVariants = MutableStateFlow<Map<String, Any>?>(null)
    var variantObserverJob: Job? = null
}
