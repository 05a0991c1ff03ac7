/*
 * Holds the title, subtitle and content description as observable strings, each null until
 * something sets it.
 */
package app.ui.profile

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {

    val title = ObservableField<String>()

    val subtitle = ObservableField<String>()

    val contentDescription = ObservableField<String>()

}
