/*
 * Turns each incoming URI into a DeepLinkTarget and routes it through the activity's
 * mobileAppNavigator, which supplies login state, tracking, configuration flags and navigation.
 * App links take the page type and options from query parameters, while other URIs use their host
 * and path. Each link first passes a scheme check and a login check. It is then tracked and
 * logged, and a branch chosen by the target's ordinal builds Bundle arguments, changes engagement
 * overrides or opens a fragment directly. URIs are handled one after another in list order, and a
 * rejected URI skips only itself.
 */
package de.dm.meindm.android

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import app.account2.LoginState
import app.content.args.ContentContainerFragmentArgs
import app.deeplink.DeepLinkHandler
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.deeplink.DeepLinkTarget
import app.deeplink.ObvoTroDeepLinkLambda
import app.deeplink.isAppLink
import app.logging.AppLogger
import app.navargs.CouponDetailFragmentArgs
import app.navargs.OrderHistoryDetailFragmentArgs
import app.navargs.ProductDetailFragmentArgs
import app.navargs.ProductSearchResultFragmentArgs
import de.dm.meindm.android.mydm.welmeto.WelmeToDeepLinkAction
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import welmeto.ui.WelmeToFragmentArgs
import java.io.Serializable
import kotlinx.coroutines.launch
import org.json.JSONObject

suspend fun handleDeepLinks(deepLinkUris: List<Uri>, activity: MainActivity) {
    deepLinkUris.forEach { deepLinkUri ->
        activity.mobileAppNavigator.run {
            // A missing scheme becomes the text "null" through Kotlin's nullable toString and is
            // then checked against allowedSchemes like any other value.
            val scheme = deepLinkUri.scheme.toString()
            val target = when {
                deepLinkUri.isAppLink -> {
                    // A missing appPageType becomes an empty page type. The path is
                    // COUPONLIST_ACTIVATED's path only when appIsActivated is exactly "true"; the
                    // comparison is case-sensitive, so appIsActivated=TRUE gives an empty path.
                    DeepLinkTarget.create(
                        "https",
                        deepLinkUri.getQueryParameter("appPageType") ?: "",
                        if (deepLinkUri.getQueryParameter("appIsActivated") == "true") DeepLinkTarget.COUPONLIST_ACTIVATED.path ?: "" else ""
                    )
                }
                else -> {
                    // Host and path are passed in directly, and a missing one becomes the string
                    // "null" through toString.
                    DeepLinkTarget.create("dm", deepLinkUri.host.toString(), deepLinkUri.path.toString())
                }
            }
            // targets that require a login are skipped while the user is not logged in
            val loginBlock = this.customerAccountService.loginState != LoginState.LOGGED_IN && target.requiresLogin
            // Both checks run before any tracking, so rejected links are neither tracked nor
            // logged, and return@forEach moves on to the next URI instead of ending the function.
            if (!DeepLinkHandler.allowedSchemes.contains(scheme) || loginBlock) return@forEach
            // If the target has no trackingEvent, the URI is still tracked, with a null name.
            this.appTracker.handleDeepLink(deepLinkUri, target.trackingEvent?.name)
            AppLogger.instance.e(DeepLinkHandler.TAG, "Handle deep link: ${target.name}")
            // branches are keyed by the declaration order of DeepLinkTarget
            when (target.ordinal) {
                // The override is set only when testId and variant are both non-empty; otherwise a
                // warning is logged, and navigation to the target happens in either case.
                1 -> {
                    val testId = deepLinkUri.getQueryParameter("testId")
                    val variantId = deepLinkUri.getQueryParameter("variant")
                    if (!testId.isNullOrEmpty() && !variantId.isNullOrEmpty()) {
                        this.customerEngagementApi.setVariantOverride(
                            testId,
                            variantId
                        )
                    } else {
                        AppLogger.instance.logWarning(
                            DeepLinkHandler.TAG,
                            "testId or variant could not be retrieved from url '$deepLinkUri'."
                        )
                    }
                    navigateToDestination(target, null)
                }
                2 -> {
                    // All custom overrides are cleared before navigating, and the URI's query is
                    // not read.
                    this.customerEngagementApi.clearCustomOverrides()
                    navigateToDestination(target, null)
                }
                5 -> {
                    // App links read appProductId, and other links use the last path segment, so a
                    // path ending in /123 gives "123".
                    val productId: String? =
                        if (deepLinkUri.isAppLink) deepLinkUri.getQueryParameter("appProductId") else deepLinkUri.lastPathSegment
                    // A null or empty id falls back to the general PRODUCTS target instead of a
                    // detail page.
                    if (productId.isNullOrEmpty()) {
                        navigateToDestination(DeepLinkTarget.PRODUCTS, null)
                    } else {
                        val productDetailArgs = ProductDetailFragmentArgs(id = productId)
                        // The id goes through ProductDetailFragmentArgs and is copied back out;
                        // parameters is fixed to an empty JSON object and barcode is left null.
                        navigateToDestination(target, Bundle().apply {
                            putString("parameters", "{}")
                            putString("id", productDetailArgs.id)
                            putString("barcode", null)
                        })
                    }
                }
                7 -> {
                    // The source follows the same rule as products, using appQuery for app links;
                    // an empty or missing query falls back to the SEARCH target.
                    val query: String? =
                        if (deepLinkUri.isAppLink) deepLinkUri.getQueryParameter("appQuery") else deepLinkUri.lastPathSegment
                    if (query.isNullOrEmpty()) {
                        navigateToDestination(DeepLinkTarget.SEARCH, null)
                    } else {
                        val productSearchResultArgs = ProductSearchResultFragmentArgs(query)
                        navigateToDestination(target, Bundle().apply {
                            putString("query", productSearchResultArgs.query)
                            putString("title", null)
                            putString("parameters", "{}")
                        })
                    }
                }
                9 -> {
                    // parseBoolean returns true only for a case-insensitive "true", and a missing
                    // parameter (null) gives false, so refresh is off by default.
                    val refresh = java.lang.Boolean.parseBoolean(
                        if (deepLinkUri.isAppLink) deepLinkUri.getQueryParameter("appRefresh") else deepLinkUri.getQueryParameter("refresh")
                    )
                    navigateToDestination(target, Bundle().apply {
                        // The two coupon-list branches differ only in activatedCoupons, which is
                        // false here and true in the next branch.
                        putBoolean("activatedCoupons", false)
                        putBoolean("refresh", refresh)
                    })
                }
                10 -> {
                    val refresh = java.lang.Boolean.parseBoolean(
                        if (deepLinkUri.isAppLink) deepLinkUri.getQueryParameter("appRefresh") else deepLinkUri.getQueryParameter("refresh")
                    )
                    navigateToDestination(target, Bundle().apply {
                        putBoolean("activatedCoupons", true)
                        putBoolean("refresh", refresh)
                    })
                }
                11 -> {
                    val couponCode =
                        if (deepLinkUri.isAppLink) deepLinkUri.getQueryParameter("appCouponCode") else deepLinkUri.lastPathSegment
                    // Only a null code is rejected; an empty code still navigates and is sent as
                    // {"couponCode":""}.
                    if (couponCode != null) {
                        // JSONObject builds the text, so the code ABC becomes
                        // {"couponCode":"ABC"}.
                        val paramsJson = JSONObject().put("couponCode", couponCode).toString()
                        val couponDetailArgs = CouponDetailFragmentArgs(paramsJson)
                        navigateToDestination(target, Bundle().apply {
                            putString("parameters", couponDetailArgs.parameters)
                            putString("title", null)
                        })
                    }
                }
                13 -> {
                    val pathSegments = deepLinkUri.pathSegments
                    // Exactly three path segments are needed, read in order as country, customerId
                    // and token, so /de/42/abc yields "de", "42" and "abc"; any other count only
                    // logs a warning and does not navigate.
                    if (pathSegments.size == 3) {
                        val country = pathSegments[0]
                        val customerId = pathSegments[1]
                        val token = pathSegments[2]
                        navigateToDestination(target, Bundle().apply {
                            putString("country", country)
                            putString("customerId", customerId)
                            putString("token", token)
                        })
                    } else {
                        AppLogger.instance.logWarning(
                            DeepLinkHandler.TAG,
                            "Invalid arguments for deep link supplied. $deepLinkUri"
                        )
                    }
                }
                15 -> {
                    // With the customerCard flag off the link is dropped, although the earlier
                    // handleDeepLink tracking has already run; with the flag on, the event is
                    // tracked after navigating.
                    if (this.appConfigurationRepository.currentConfiguration.features.customerCard) {
                        navigateToDestination(target, null)
                        this.appTracker.track(UserActionTrackingEvent.ShowCustomerCodeFromCustomerCard)
                    }
                }
                // These three targets call the same helper and differ only in the status string
                // they pass.
                16 -> trackPaybackBacklink("success", target)
                17 -> trackPaybackBacklink("nopay", target)
                18 -> trackPaybackBacklink("timeout", target)
                21 -> {
                    // The glueckskind feature flag and a glueckskind endpoint config are both
                    // required; if either is missing, nothing happens after tracking.
                    if (this.appConfigurationRepository.currentConfiguration.features.glueckskind) {
                        val gluecksKindConfig =
                            this.appConfigurationRepository.currentConfiguration.endpoints.glueckskind
                        if (gluecksKindConfig != null) {
                            // Users with the role are first sent to MY_DM, then
                            // ObvoTroDeepLinkLambda runs in its own coroutine on the activity's
                            // lifecycleScope, so the loop goes on without waiting; other users go
                            // straight to the target.
                            if (this.customerAccountService.hasGluecksKindRole()) {
                                navigateToDestination(DeepLinkTarget.MY_DM, null)
                                this.context.lifecycleScope.launch {
                                    ObvoTroDeepLinkLambda(this@run, gluecksKindConfig, target).invoke()
                                }
                            } else {
                                navigateToDestination(target, null)
                            }
                        }
                    }
                }
                19 -> {
                    if (this.appConfigurationRepository.currentConfiguration.features.tilda) {
                        // Runs only when the tilda flag is on, and forwards code and state as they
                        // are, either of which may be null.
                        val code = deepLinkUri.getQueryParameter("code")
                        val state = deepLinkUri.getQueryParameter("state")
                        navigateToDestination(target, Bundle().apply {
                            putString("state", state)
                            putString("code", code)
                        })
                    }
                }
                23 -> {
                    // The action is always NEWSLETTER, whatever the URI contains.
                    val action = WelmeToDeepLinkAction.NEWSLETTER
                    WelmeToFragmentArgs(action)
                    navigateToDestination(target, Bundle().apply {
                        // The action is stored as Parcelable or Serializable depending on which
                        // interface WelmeToDeepLinkAction implements at runtime; if it implements
                        // neither, the Bundle has no action key.
                        if (Parcelable::class.java.isAssignableFrom(WelmeToDeepLinkAction::class.java)) {
                            putParcelable("action", action as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(WelmeToDeepLinkAction::class.java)) {
                            putSerializable("action", action as Serializable)
                        }
                    })
                }
                25 -> {
                    val orderId =
                        if (deepLinkUri.isAppLink) deepLinkUri.getQueryParameter("appOrderId") else deepLinkUri.lastPathSegment
                    // As with coupons, only a null id is rejected. The title comes from the
                    // OrderHistoryDetailFragmentArgs object, not from the URI.
                    if (orderId != null) {
                        val orderHistoryDetailArgs = OrderHistoryDetailFragmentArgs(orderId = orderId)
                        navigateToDestination(target, Bundle().apply {
                            putString("parameters", "{}")
                            putString("title", orderHistoryDetailArgs.title)
                            putString("orderId", orderHistoryDetailArgs.orderId)
                        })
                    }
                }
                28 -> {
                    val contentContainerName =
                        if (deepLinkUri.isAppLink) deepLinkUri.getQueryParameter("appContentId") else deepLinkUri.lastPathSegment
                    // An empty or missing name is ignored. Each of the two listed names is
                    // accepted only while features.disposalOfOldEquipment is true, and any other
                    // non-empty name, such as "foo", always passes.
                    if (!contentContainerName.isNullOrEmpty()) {
                        if (
                            (contentContainerName != "v3_5_0_disposalOldDevices_container" || this.appConfigurationRepository.currentConfiguration.features.disposalOfOldEquipment)
                            && (contentContainerName != "accessibility" || this.appConfigurationRepository.currentConfiguration.features.disposalOfOldEquipment)
                        ) {
                            navigateToDestination(target, Bundle().apply {
                                putString(
                                    "parameters",
                                    ContentContainerFragmentArgs("{\"contentID\":\"$contentContainerName\"}").parameters
                                )
                                putString("title", null)
                            })
                        }
                    }
                }
                29 -> {
                    val galdalioVideoId =
                        (if (deepLinkUri.isAppLink) deepLinkUri.getQueryParameter("appShowId") else deepLinkUri.lastPathSegment)
                    if (!galdalioVideoId.isNullOrEmpty()) {
                        val fragment: Fragment? =
                            this.galdalioFragmentFactory.createShowFragment(
                                galdalioVideoId
                            )
                        // This branch never calls navigateToDestination. When createShowFragment
                        // returns null nothing happens; otherwise the fragment is added to
                        // bottom_sheet_container_no_state_save in a new transaction.
                        if (fragment != null) {
                            this.context.supportFragmentManager.beginTransaction()
                                .add(R.id.bottom_sheet_container_no_state_save, fragment, null)
                                .commit()
                        }
                    }
                }
                // These two targets both go to handleDeepLinkUrl and differ only in the Boolean
                // flag; every ordinal not listed navigates to its target with no arguments.
                30 -> handleDeepLinkUrl(false, deepLinkUri)
                31 -> handleDeepLinkUrl(true, deepLinkUri)
                else -> navigateToDestination(target, null)
            }
        }
    }
}
