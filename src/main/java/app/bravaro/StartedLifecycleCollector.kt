/*
 * Runs the fragment's state observation only while its view lifecycle is at least STARTED. Each
 * stop cancels it and each start relaunches it.
 */
package app.bravaro

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.dm.meindm.android.feature.bravaro.AppSettingsFragment
import kotlinx.coroutines.launch

suspend fun startedLifecycleCollector(fragment: AppSettingsFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(
        Lifecycle.State.STARTED
    ) {
        launch {
            fragment.observeViewModelState()
        }
    }
}
