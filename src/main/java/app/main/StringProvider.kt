/*
 * Supplies a value chosen by type. Type 0 wraps a string resource from the application in
 * AppConfig; any other type returns the content fragment's title, or "" when the title is null.
 */
package app.main

import android.content.ComponentCallbacks
import de.dm.meindm.android.MyDmApplication
import de.dm.meindm.android.reactnative.content.ContentContainerFragment

class StringProvider(private val callbacks: ComponentCallbacks, private val type: Int) : Function0<Any> {
    /**
     * callbacks must be the application for type 0 and a ContentContainerFragment for every other
     * type, or the cast throws.
     */
    override fun invoke(): Any = when (type) {
        0 -> AppConfig(
            (callbacks as MyDmApplication).getString(
                2132082734,
            ),
        )
        else -> (callbacks as ContentContainerFragment).contentArgs.value.title?:""
    }
}
