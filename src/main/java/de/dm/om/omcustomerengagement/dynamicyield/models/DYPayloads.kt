/*
 * Shared defaults for outgoing payloads: a fixed smartphone device type, a user agent string, and
 * mappings from each cart action to its event type and display name.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

import android.os.Build

import de.dm.om.omcustomerengagement.models.CartAction

internal val deviceType = DeviceType.SMARTPHONE

val defaultUserAgent: String
    get() {
        val productName = "CustomerEngagement"
        val version = "4.0.1"
        val platform = "Android"
        val apiVersion = Build.VERSION.SDK_INT

        return "$productName/$version/$platform/$apiVersion"
    }

val CartAction.dyType: String
    get() {
        // No else branch, so any new CartAction constant must be mapped here before this compiles.
        return when (this) {
            CartAction.ADD -> "add-to-cart-v1"
            CartAction.REMOVE -> "remove-from-cart-v1"
        }
    }

val CartAction.dyName: String
    get() {
        return when (this) {
            CartAction.ADD -> "Add to Cart"
            CartAction.REMOVE -> "Remove from Cart"
        }
    }
