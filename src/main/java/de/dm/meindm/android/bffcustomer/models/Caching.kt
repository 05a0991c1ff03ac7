/*
 * Serializable caching metadata with a nested Kuba block whose lastModified string may be null.
 */
package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

@Serializable
data class Caching(
    val kuba: Kuba
) {
    @Serializable
    data class Kuba(
        val lastModified: String?
    )
}
