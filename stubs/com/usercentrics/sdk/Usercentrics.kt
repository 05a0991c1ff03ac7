// Stand-in for the consent SDK's entry point (com.usercentrics.sdk.Usercentrics, not served).
// It keeps the user's choices per settings id in SharedPreferences; there is no network, and the
// services it asks about are those the app's consent handlers read (consent4.ServiceId and the
// ids in tracking2/*ConsentHandler).
package com.usercentrics.sdk

import android.content.Context
import android.content.SharedPreferences
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import consent4.ServiceId
import org.json.JSONObject
import java.util.UUID

/** Static entry: initialize once, then isReady hands out the status and [instance] the SDK. */
object Usercentrics {
    private var sdk: UsercentricsSDK? = null

    /** Opens the store for the options' settings id; a second call switches to the new options. */
    fun initialize(context: Context, options: UsercentricsOptions) {
        val prefs = context.applicationContext.getSharedPreferences("usercentrics", Context.MODE_PRIVATE)
        sdk = UsercentricsSDK(prefs, options)
    }

    /** Calls [onSuccess] with the current status, or [onFailure] before initialize. */
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val current = sdk ?: return onFailure(UsercentricsError(UsercentricsException("Usercentrics was not initialized")))
        onSuccess(current.readyStatus())
    }

    /** The initialized SDK; throws before initialize. */
    val instance: UsercentricsSDK
        get() = sdk ?: throw UsercentricsException("Usercentrics was not initialized")
}

/** The SDK's session: the stored choices of one settings id and the user's controller id. */
class UsercentricsSDK internal constructor(
    private val prefs: SharedPreferences,
    private val options: UsercentricsOptions,
) {
    /** The services of these settings: the ones the app's consent handlers read. */
    val templateIds: List<String> =
        ServiceId.services.map { it.serviceId } + listOf("a4NZq5Ydr", "UyA6JF01v", "xdge3lgX_LwC8f")

    private val consentsKey get() = "consents.${options.ucSettingsId}"

    /** Stored choices, or all denied while the user has not chosen. */
    fun getConsents(): List<UsercentricsServiceConsent> {
        val stored = prefs.getString(consentsKey, null)?.let(::JSONObject)
        return templateIds.map { UsercentricsServiceConsent(it, stored?.optBoolean(it, false) ?: false) }
    }

    /** The user's id at the consent service, made once and kept until the session is cleared. */
    fun getControllerId(): String = prefs.getString("controllerId", null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString("controllerId", it).apply() }

    /** True until a choice for these settings is stored. */
    val shouldCollectConsent: Boolean get() = !prefs.contains(consentsKey)

    internal fun readyStatus() = UsercentricsReadyStatus(shouldCollectConsent, getConsents())

    /** Stores one choice per service (missing ones are denied) and returns the stored consents. */
    fun saveDecisions(decisions: Map<String, Boolean>): List<UsercentricsServiceConsent> {
        val json = JSONObject()
        templateIds.forEach { json.put(it, decisions[it] == true) }
        prefs.edit().putString(consentsKey, json.toString()).commit()
        return getConsents()
    }

    fun acceptAll() = saveDecisions(templateIds.associateWith { true })

    fun denyAll() = saveDecisions(emptyMap())

    /** Forgets the choices and the controller id, then reports the fresh status. */
    fun clearUserSession(onSuccess: (UsercentricsReadyStatus) -> Unit, onError: (UsercentricsError) -> Unit) {
        prefs.edit().clear().commit()
        onSuccess(readyStatus())
    }
}
