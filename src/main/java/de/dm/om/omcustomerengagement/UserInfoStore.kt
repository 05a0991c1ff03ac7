package de.dm.om.omcustomerengagement

/**
 * Abstraction of a store for user information.
 */
interface UserInfoStore {
    suspend fun saveValue(key: String, value: String)
    suspend fun getValue(key: String): String?
    suspend fun deleteValue(key: String)
}

/**
 * This is the only key clearStore removes.
 */
internal const val USER_ID_KEY = "user_id"

/**
 * Only USER_ID_KEY is deleted. Any other keys saved in the store stay.
 */
suspend fun UserInfoStore.clearStore() {
    deleteValue(USER_ID_KEY)
}
