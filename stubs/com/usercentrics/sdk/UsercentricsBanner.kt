// Stand-in for the consent SDK's banner (com.usercentrics.sdk.UsercentricsBanner, not served).
// The SDK's own layers are not here, so the first layer is a plain dialog (Accept all / Deny /
// More) and the second a list of the services to switch on or off. Each choice is stored through
// Usercentrics.instance and reported to the callback.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context
import android.widget.TextView
import app.consent.tcf.BannerSettings
import app.consent.tcf.ConsentUserInteraction
import app.consent.tcf.UsercentricsConsentUserResponse

/** Shows the consent layers in [context] (an Activity); the first layer's message is in the regular face of [settings]' font. */
class UsercentricsBanner(private val context: Context, private val settings: BannerSettings? = null) {

    /** Asks the user; the callback gets the stored choice, or null if the dialog was dismissed. */
    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val sdk = Usercentrics.instance
        val dialog = AlertDialog.Builder(context)
            .setTitle("Privacy settings")
            .setMessage("We use services for analytics and marketing. You can accept them, deny them, or choose.")
            .setPositiveButton("Accept all") { _, _ -> callback(response(ConsentUserInteraction.ACCEPT_ALL, sdk.acceptAll())) }
            .setNegativeButton("Deny") { _, _ -> callback(response(ConsentUserInteraction.DENY_ALL, sdk.denyAll())) }
            .setNeutralButton("More") { _, _ -> showSecondLayer(callback) }
            .setOnCancelListener { callback(null) }
            .show()
        settings?.generalStyleSettings?.font?.let { dialog.findViewById<TextView>(android.R.id.message)?.typeface = it.regularFont }
    }

    /** Lists every service with its stored choice; Save stores the toggles as they are. */
    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val sdk = Usercentrics.instance
        val ids = sdk.templateIds
        val checked = sdk.getConsents().map { it.status }.toBooleanArray()
        AlertDialog.Builder(context)
            .setTitle("Privacy settings")
            .setMultiChoiceItems(ids.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton("Save") { _, _ ->
                val saved = sdk.saveDecisions(ids.indices.associate { ids[it] to checked[it] })
                callback(response(ConsentUserInteraction.GRANULAR, saved))
            }
            .setNegativeButton("Deny") { _, _ -> callback(response(ConsentUserInteraction.DENY_ALL, sdk.denyAll())) }
            .setNeutralButton("Accept all") { _, _ -> callback(response(ConsentUserInteraction.ACCEPT_ALL, sdk.acceptAll())) }
            .setOnCancelListener { callback(null) }
            .show()
    }

    private fun response(interaction: ConsentUserInteraction, consents: List<UsercentricsServiceConsent>) =
        UsercentricsConsentUserResponse(interaction, consents, Usercentrics.instance.getControllerId())
}
