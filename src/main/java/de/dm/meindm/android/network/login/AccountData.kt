/*
 * Account identity, authorities string and tokens in one value; the ID token may be null.
 */
package de.dm.meindm.android.network.login

import androidx.annotation.Keep

@Keep
data class AccountData(
    val email: String,
    val customerId: Long,
    val authorities: String,
    val accessToken: String,
    val refreshToken: String,
    val idToken: String? = null
)
