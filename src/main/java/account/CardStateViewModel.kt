package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import errors.ErrorEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The My dm screen's page state (MyDmFragment): whether a page is loading (the loading dialog)
 * and the errors to show.
 */
class CardStateViewModel : ViewModel() {
    val isPageLoading: LiveData<Boolean> = MutableLiveData(false)

    val errorEvents: SharedFlow<ErrorEvent?> = MutableSharedFlow()
}
