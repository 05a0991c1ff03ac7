package de.dm.meindm.android.core.appconfiguration.model

import kotlinx.serialization.Serializable

/** The customer support's contact (the app settings' support info). */
@Serializable
data class Support(
    val contact: Contact,
) {
    @Serializable
    data class Contact(
        val phone: String,
        val email: String,
    )
}
