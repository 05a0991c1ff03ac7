/*
 * Gives UI code access to a ShortcutPublisher held by a ViewModel, obtained through the DiProperty
 * delegate.
 */
package app.main

import androidx.lifecycle.ViewModel
import shortcuts.ShortcutPublisher
import app.config.dm.DiProperty

class ShortcutViewModel : ViewModel() {

    val shortcutService by DiProperty<ShortcutPublisher>(ShortcutPublisher::class)

    companion object {
        private val TAG = ShortcutViewModel::class.java.simpleName
    }

}
