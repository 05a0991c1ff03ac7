/*
 * Holds one observable flag that starts false and lives as long as this ViewModel.
 */
package de.dm.meindm.android.reactnative.scanner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ScannerViewModel : ViewModel() {
    val hintVisible = MutableLiveData(false)
}
