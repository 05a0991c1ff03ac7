/*
 * Payback endpoint strings: the three app fields may be absent and then decode to null, while the
 * others are required.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Payback(
    val default: String,
    val accountBinding: String,
    val points: String,
    val appLink: String? = null,
    val appScheme: String? = null,
    val appAndroidPackageName: String? = null,
)
