/*
 * Turns each AccountStore value coming from a flow into one side effect on the hosting
 * MyDmFragment: a NavController navigation, an external link, a share chooser, a dialog, a
 * connectivity-gated call, or tracking followed by one of these. Because the class is a
 * FlowCollector, it can be passed straight to collect, and emit only forwards to handleAction,
 * which may also be called directly. Every service it uses is read from the fragment's properties.
 * Branches that call requireContext throw if the fragment is no longer attached. Null and values
 * without a branch do nothing.
 */
package de.dm.meindm.android.mydm

import android.content.Intent
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.dm.meindm.android.feature.apprating.FloatingRateActivity
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mydm.AccountStore
import app.quavezo.CancelOpenUrlCancelListener
import app.quavezo.CancelOpenUrlClickListener
import app.quavezo.HairCosmeticsClickListener
import app.quavezo.ResetFunction

/**
 * Handles the actions emitted on the My dm screen by tracking and navigating.
 */
internal class MyDmActionHandler(
    private val fragment: MyDmFragment,
    private val eventChannel: NavController,
) : FlowCollector<AccountStore?> {

    /**
     * Values are handled one at a time on the collecting coroutine, with no buffering, so a slow
     * branch delays the next value.
     */
    override suspend fun emit(value: AccountStore?) {
        handleAction(value)
    }

    suspend fun handleAction(action: AccountStore?) {
        when (action) {
            // Stops the customer service's refresh timer before leaving the screen; only this
            // branch and the family and actionToLoki branches do that.
            AccountStore.NAVIGATE_TO_CHEMIST_ACCOUNT -> {
                fragment.bffCustomerService.disableRefreshTimer()
                eventChannel.navigate(MyDmFragmentDirections.actionMyDmFragmentToChemistLoginFragment())
            }

            AccountStore.NAVIGATE_TO_NEWS -> {
                eventChannel.navigate(MyDmFragmentDirections.actionToNewsFragment())
            }

            AccountStore.NAVIGATE_TO_FAMILY -> {
                fragment.bffCustomerService.disableRefreshTimer()
                eventChannel.navigate(MyDmFragmentDirections.actionToFamilyFragment())
            }

            // Records an A/B test click under a fixed key before navigating to the vitality
            // screen.
            AccountStore.NAVIGATE_TO_MY_VITALITY -> {
                fragment.appTracker.trackAbTestClick("APPFUNC-1394")
                eventChannel.navigate(MyDmFragmentDirections.actionMyDmFragmentToMyDmVitalityFragment())
            }

            AccountStore.NAVIGATE_TO_LOKI -> {
                fragment.bffCustomerService.disableRefreshTimer()
                eventChannel.navigate(MyDmFragmentDirections.actionToLoki())
            }

            AccountStore.NAVIGATE_SERVICE -> {
                fragment.appTracker
                    .track(UserActionTrackingEvent.NavigateToCustomerService)
                // The URL comes from the configuration current at the moment of the click;
                // buildUpon().build() yields an equivalent Uri with nothing added.
                val uri = fragment.appConfigurationRepository
                    .currentConfiguration.endpoints.customerService.url
                    .toUri().buildUpon().build()
                val browser = fragment.dmPageBrowser
                browser.openLink(fragment.requireContext(), uri)
            }

            // If the configuration has no glueckskind endpoint, the branch silently does nothing.
            AccountStore.NAVIGATE_TO_GLUECKSKIND -> {
                val glueckskindUrl =
                    fragment.appConfigurationRepository.currentConfiguration.endpoints.glueckskind
                glueckskindUrl?.let {
                    val myFamilyUri = it.myFamily.toUri()
                    // Launching in lifecycleScope ties the connectivity wait and the navigation to
                    // the fragment's lifecycle, so they are cancelled when the fragment is
                    // destroyed.
                    fragment.lifecycleScope.launch {
                        fragment.networkConnectionChecker.runWhenConnected {
                            fragment.safeDmNavigate(
                                uri = myFamilyUri,
                            )
                        }
                    }
                }
            }
            AccountStore.NAVIGATE_TO_PRODUCT_TEST -> {
                eventChannel.navigate(MyDmFragmentDirections.actionToProductTests())
            }
            AccountStore.NAVIGATE_TO_RATE_APP -> {
                FloatingRateActivity.start(fragment.requireContext())
            }
            AccountStore.RECOMMEND_APP -> {
                fragment.appTracker.track(UserActionTrackingEvent.NavigateToRecommendApp)
                // share_text is formatted with the download URL as its single argument.
                val shareText = fragment.getString(
                    R.string.share_text,
                    fragment.getString(R.string.app_download_url),
                )
                val sendIntent: Intent = Intent().apply {
                    this.action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "text/plain"
                }
                // Wrapping the send intent in a chooser makes the system show a picker titled
                // share_title instead of opening a default app.
                val shareIntent = Intent.createChooser(
                    sendIntent,
                    fragment.getString(R.string.share_title),
                )
                fragment.startActivity(shareIntent)
            }
            AccountStore.CHANGE_LOCALE -> {
                eventChannel.navigate(
                    MyDmFragmentDirections.actionMyDmFragmentToLocaleListFragment(),
                )
            }

            AccountStore.FEEDBACK -> {
                eventChannel.navigate(MyDmFragmentDirections.actionToFeedbackFragment())
            }
            AccountStore.HAIR_COSMETICS_INFORMATION -> {
                // Theme id 0 leaves the context's default dialog theme in place.
                val builder = MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    0,
                ).apply {
                    setTitle(fragment.getString(R.string.my_dm_bottom_sheet_haircosmetics_info_title))
                    setMessage(fragment.getString(R.string.my_dm_bottom_sheet_haircosmetics_info_content))
                    setPositiveButton(android.R.string.ok, HairCosmeticsClickListener(fragment))
                    setNegativeButton(
                        android.R.string.cancel,
                        CancelOpenUrlClickListener(fragment),
                    )
                    // The cancel listener covers dismissal by back press or tapping outside, which
                    // the negative button's listener does not see.
                    setOnCancelListener(CancelOpenUrlCancelListener(fragment))
                }
                builder.create().show()
            }
            AccountStore.RESET -> {
                // Unlike the glueckskind branch, this calls runWhenConnected directly in
                // handleAction's coroutine, passing a ResetFunction built around the
                // NavController.
                fragment.networkConnectionChecker.runWhenConnected(ResetFunction(eventChannel))
            }

            AccountStore.CUSTOMER_CODE -> {
                fragment.appTracker.track(UserActionTrackingEvent.ShowCustomerCodeFromCustomerCard)
                // The customer card's animation counter is reset before the customer code screen
                // opens.
                fragment.customerCardLocalDataSource.resetAnimationCounter()
                eventChannel.navigate(MyDmFragmentDirections.actionToCustomerCode())
            }
            AccountStore.SETTINGS -> {
                // Navigates by destination id instead of a NavDirections action, so no arguments
                // are passed.
                eventChannel.navigate(R.id.settingsFragment)
            }
            AccountStore.CUSTOMER_WIFI -> {
                fragment.appTracker.track(UserActionTrackingEvent.WifiConnectMyDm)
                eventChannel.navigate(R.id.customerWifiFragment)
            }
            // The PAYBACK screen's graph, as the app's other ways to PAYBACK open it (ScreenHost.navigateToPayback).
            AccountStore.PAYBACK -> {
                eventChannel.navigate(R.id.nav_graph_payback)
            }
            AccountStore.SHOPPING_LIST -> {
                eventChannel.navigate(R.id.nav_graph_shopping_list)
            }
            AccountStore.PURCHASES -> {
                eventChannel.navigate(R.id.nav_graph_purchases)
            }
            // Both null and any unlisted value are ignored without error.
            null -> {}
            else -> {}
        }
    }
}
