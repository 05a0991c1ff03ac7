package app.main

import androidx.lifecycle.ViewModel
import de.dm.meindm.android.navigation.shortcut.ShortcutService
import app.config.dm.DiProperty

class ShortcutViewModel : ViewModel() {

    /**
     * Obtained through the DiProperty delegate instead of a constructor parameter.
     */
    private val shortcutService by DiProperty<ShortcutService>(ShortcutService::class)

    companion object {
        private val TAG = ShortcutViewModel::class.java.simpleName
    }

}
