/*
 * Reads, saves or deletes the user id kept under the "user_id" key of a UserInfoStore.
 */
@file:JvmName("DynamicYieldConfigurationKt")

package de.dm.om.omcustomerengagement.dynamicyield

import de.dm.om.omcustomerengagement.UserInfoStore

suspend fun UserInfoStore.getUserId(): String? {
    return getValue("user_id")
}

/**
 * A null id, the default, deletes the stored key instead of saving it.
 */
suspend fun UserInfoStore.setUserId(id: String? = null) {
    if (id == null) {
        deleteValue("user_id")
    } else {
        saveValue("user_id", id)
    }
}
