/*
 * Wraps the application object and hands out its application-level Context, either through the
 * method or the context property.
 */
package app.config.dm

import android.content.Context
import de.dm.meindm.android.MyDmApplication

class ApplicationContextProvider(private val application: MyDmApplication) {
    fun getApplicationContext(): Context {
        return application.applicationContext
    }

    val context: Context
        get() = getApplicationContext()
}
