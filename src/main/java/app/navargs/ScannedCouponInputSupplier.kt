/*
 * Supplies the input string for a scanned coupon screen. When the fragment's scannerInput is not
 * blank, it returns a JSON object holding that value under "scannerInput"; otherwise it returns
 * the fragment's raw parameters string.
 */
package app.navargs

import de.dm.meindm.android.reactnative.fragments.ScannedCouponFragment
import org.json.JSONObject

class ScannedCouponInputSupplier(private val fragment: ScannedCouponFragment) : () -> String {
    override fun invoke(): String {
        val navArgs = fragment.navArgs
        if (!navArgs.value.scannerInput.isBlank()) {
            return JSONObject()
                .put("scannerInput", navArgs.value.scannerInput).toString()!!
        }
        return navArgs.value.parameters!!
    }

}
