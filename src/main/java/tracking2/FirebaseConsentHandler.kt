/*
 * Applies the consent set to Firebase in two steps. First it sends AppTracker a per-category
 * consent map. Then it runs the shared gate, which switches analytics tracking through
 * FirebaseAnalyticsToggle. In both steps the logged-out analytics ID acts as full agreement, and
 * the logged-in ID counts only for logged-in users.
 */
package tracking2

import app.config.dm.DiProperty
import consent4.ConsentState2
import consent4.ServiceId
import de.dm.meindm.android.tracking.AnalyticsConsentKey
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.FIREBASE_ANALYTICS
import de.dm.om.omconsentsdk.ServiceConsent
import de.dm.om.omtracking.TrackingServiceID

class FirebaseConsentHandler : TrackingConsent {

    val appTracker: AppTracker by DiProperty(AppTracker::class)

    override fun applyConsent(myServices: Set<ServiceConsent>, loginState: ConsentState2) {
        val loggedIn = loginState == ConsentState2.Yes
        // For duplicate service IDs the last entry wins. A missing ID gives null, which the ==
        // true checks below turn into false.
        val serviceStatusMap = myServices.associate { Pair(it.serviceID, it.isConsentGiven) }

        val firebaseAnalyticsOld = serviceStatusMap[ServiceId.GOOGLE_ANALYTICS_LOGGED_IN.serviceId] == true
        val firebaseAnalyticsWebNew = serviceStatusMap[ServiceId.GOOGLE_ANALYTICS_LOGGED_OUT.serviceId] == true
        val adsStorage = serviceStatusMap[ServiceId.GOOGLE_CONVERSION.serviceId] == true
        val adUserData = serviceStatusMap[ServiceId.GOOGLE_REMARKETING.serviceId] == true
        val facebookServiceId = serviceStatusMap[ServiceId.FACEBOOK.serviceId] == true
        val tiktokServiceId = serviceStatusMap[ServiceId.TIKTOK.serviceId] == true

        // Example: logged-out false and logged-in true give true when loginState is Yes, and false
        // when it is Unknown or No.
        val analyticsConsent = firebaseAnalyticsWebNew || (loggedIn && firebaseAnalyticsOld)

        val consentMap = mapOf(
            AnalyticsConsentKey.Analytics to analyticsConsent,
            AnalyticsConsentKey.GoogleAds to adsStorage,
            AnalyticsConsentKey.GoogleRemarketing to adUserData,
            AnalyticsConsentKey.Meta to facebookServiceId,
            AnalyticsConsentKey.TikTok to tiktokServiceId
        )

        appTracker.updateFirebaseAnalyticsConsent(consentMap)

        // Unlike the map above, any() counts a duplicated ID as agreed if any of its entries has
        // consent.
        val firebaseAgreement = myServices.any { service ->
            service.serviceID == ServiceId.GOOGLE_ANALYTICS_LOGGED_OUT.serviceId && service.isConsentGiven
        }
        val preview = myServices.any { service ->
            service.serviceID == ServiceId.GOOGLE_ANALYTICS_LOGGED_IN.serviceId && service.isConsentGiven
        }

        // With Unknown login and only the logged-in consent, the map above still reports analytics
        // as false, but the gate disables tracking only if it is currently on.
        this.handleAllTrackersWithSasConsent(
            firebaseAgreement,
            preview,
            loginState,
            TAG,
            FirebaseAnalyticsToggle(this)
        )
    }

    override fun isEnabled(): Boolean =
        appTracker.isTrackingEnabled(TrackingServiceID.FIREBASE_ANALYTICS)

    companion object {
        private val TAG = FirebaseConsentHandler::class.java.simpleName
    }
}
