/*
 * Status values used by MautQrResponse; kotlinx.serialization matches each one by its constant
 * name.
 */
package de.dm.meindm.android.maut.network

import kotlinx.serialization.Serializable

@Serializable
enum class MautStatus {
    ALREADY_CREATED,
    SUCCESS,
    UNSUCCESSFUL,
}
