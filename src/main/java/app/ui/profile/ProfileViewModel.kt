package app.ui.profile

import androidx.lifecycle.g0_2
import w2.ObservableField

class ProfileViewModel : g0_2() {

    /**
     * All three fields are created without initial values and are set independently.
     */
    val title = ObservableField<String>()

    val subtitle = ObservableField<String>()

    val imageUrl = ObservableField<String>()

}
