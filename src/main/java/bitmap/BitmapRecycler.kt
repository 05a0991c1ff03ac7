/*
 * Recycles bitmaps passed as Any through the c_2 interface, using a lazily created single
 * instance, and also provides SLF4J logger lookup.
 */
package bitmap

import M6.c_2
import android.graphics.Bitmap
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class BitmapRecycler private constructor() : c_2 {
    /**
     * Throws ClassCastException if the argument is not a Bitmap.
     */
    override fun a(bitmap: Any) {
        (bitmap as Bitmap).recycle()
    }

    companion object {

        private var instance: BitmapRecycler? = null

        fun getInstance(): BitmapRecycler {
            if (instance == null) {
                instance = BitmapRecycler()
            }
            return instance!!
        }

        @JvmStatic
        fun getLogger(name: String): Logger = LoggerFactory.getLogger(name)
    }
}
