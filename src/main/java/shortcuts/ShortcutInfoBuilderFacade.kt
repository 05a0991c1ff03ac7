/*
 * Gives shortcut code the application context provider and the system ShortcutManager; the manager
 * is fetched once, when an instance is built.
 */
package shortcuts

import android.content.pm.ShortcutManager
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty

class ShortcutInfoBuilderFacade {
    val applicationContext by DiProperty(ApplicationContextProvider::class)
    val shortcutManager: ShortcutManager = applicationContext
        .getApplicationContext()
        .getSystemService(ShortcutManager::class.java) as ShortcutManager
}
