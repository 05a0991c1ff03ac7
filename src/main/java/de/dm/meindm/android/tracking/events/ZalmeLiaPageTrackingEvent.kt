/*
 * A sealed event family whose eventName is exactly the page name given to its constructor; the
 * four nested objects are its only instances, each bound to one page name.
 */
package de.dm.meindm.android.tracking.events

import android.annotation.SuppressLint

@SuppressLint("SyntheticAccessor")
sealed class ZalmeLiaPageTrackingEvent(override val name: String) : BasicPageTrackingEvent(name) {

    /**
     * The event name is the page name itself, e.g. "zalmelia_login".
     */
    override val eventName: String
        get() = name

    /**
     * Gives e.g. "ZalmeLiaLoginPageEvent(zalmelia_login)".
     */
    override fun toString() = this::class.java.simpleName + "(" + name + ")"

    object ZalmeLiaLoginPageEvent : ZalmeLiaPageTrackingEvent("zalmelia_login")
    object ZalmeLiaStoreListPageEvent : ZalmeLiaPageTrackingEvent("zalmelia_storelist")
    object ZalmeLiaScanningPageEvent : ZalmeLiaPageTrackingEvent("zalmelia_scanning")
    /**
     * The thank-you page is tracked under the success-message name, not a thank-you name.
     */
    object ZalmeLiaThankYouPageEvent : ZalmeLiaPageTrackingEvent("zalmelia_successmessage")
}
