/*
 * Implements NavDirections for three destinations reached from the scanner. Each nested class
 * pairs a navigation action id with an arguments Bundle that is built fresh on every read.
 * Equality and hashing follow the argument each class carries, so two directions built from the
 * same input compare equal.
 */
package de.dm.meindm.android.reactnative.scanner

import android.os.Bundle
import androidx.navigation.NavDirections
import de.dm.meindm.android.R

class ScannerFragmentActions {
    /**
     * Carries no state, and its arguments always hold the same fixed JSON string under the key
     * "parameters".
     */
    class ToContentContainerAction : NavDirections {
        override val actionId: Int
            get() = R.id.action_scannerFragment_to_contentContainer

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("parameters", "{\"contentID\":\"scango_deeplink\"}")
                return result
            }

        /**
         * Any two instances compare equal, and the constant hashCode below keeps hashing
         * consistent with that.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToContentContainerAction) return false

            if ("{\"contentID\":\"scango_deeplink\"}" != "{\"contentID\":\"scango_deeplink\"}") return false
            return true
        }

        override fun hashCode(): Int {
            return 576194686
        }

        override fun toString(): String {
            return "ActionScannerFragmentToContentContainer(parameters={\"contentID\":\"zalmelia_deeplink\"})"
        }
    }

    /**
     * barcode defaults to null, and then the Bundle holds a null "barcode" entry.
     * ToProductsAction() and ToProductsAction(null) are equal, and both hash to 0.
     */
    class ToProductsAction(
        barcode: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_scannerFragment_to_products

        val barcode: String? = barcode

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("barcode", this.barcode)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToProductsAction) return false

            if (barcode != other.barcode) return false
            return true
        }

        override fun hashCode(): Int {
            return barcode?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionScannerFragmentToProducts(barcode=$barcode)"
        }
    }

    /**
     * scannerInput is non-null, so hashCode needs no null case. Two actions built from the same
     * scanned text are equal and hash alike.
     */
    class ToScannedCouponAction(
        scannerInput: String
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_scannerFragment_to_scannedCoupon

        val scannerInput: String = scannerInput

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("scannerInput", this.scannerInput)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToScannedCouponAction) return false

            if (scannerInput != other.scannerInput) return false
            return true
        }

        override fun hashCode(): Int {
            return scannerInput.hashCode()
        }

        override fun toString(): String {
            return "ActionScannerFragmentToScannedCoupon(scannerInput=$scannerInput)"
        }
    }

    companion object {
    }
}
