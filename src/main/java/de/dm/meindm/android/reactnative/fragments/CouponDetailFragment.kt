/*
 * Binds a ReactFragment to the CouponDetailsScreen component name and declares no navigation
 * targets.
 */
package de.dm.meindm.android.reactnative.fragments

class CouponDetailFragment : ReactFragment() {
    override val componentName get() = "CouponDetailsScreen"

    companion object
}
