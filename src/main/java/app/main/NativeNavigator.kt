/*
 * Routes a navigation request, made of a root component name with optional parameters and title,
 * to a destination. The nav controller comes from the activity's LiveData or, failing that, from
 * the host fragment view. Two component names jump straight to the start or cart graph. Otherwise
 * the activity's current root destination ID picks which fragment's static helper receives the
 * request, and the camera graph with a bundle is the fallback. IllegalStateException and
 * IllegalArgumentException raised during navigation are logged and not rethrown.
 */
package app.main

import android.os.Bundle
import androidx.navigation.Navigation
import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.R
import de.dm.meindm.android.reactnative.content.ContentContainerFragment
import de.dm.meindm.android.reactnative.fragments.CartFragment
import de.dm.meindm.android.reactnative.fragments.CategoriesFragment
import de.dm.meindm.android.reactnative.fragments.CouponCenterFragment
import de.dm.meindm.android.reactnative.fragments.CouponProductsLauncherFragment
import de.dm.meindm.android.reactnative.fragments.DesignSystemFragment
import de.dm.meindm.android.reactnative.fragments.EbonDetailFragment
import de.dm.meindm.android.reactnative.fragments.OrderHistoryDetailFragment
import de.dm.meindm.android.reactnative.fragments.PaybackFragment
import de.dm.meindm.android.reactnative.fragments.PredictiveShoppingFragment
import de.dm.meindm.android.reactnative.fragments.ProductDetailFragment
import de.dm.meindm.android.reactnative.fragments.ProductOverviewFragment
import de.dm.meindm.android.reactnative.fragments.ProductRecommendationsFragment
import de.dm.meindm.android.reactnative.fragments.ProductSearchFragment
import de.dm.meindm.android.reactnative.fragments.ProductSearchResultFragment
import de.dm.meindm.android.reactnative.fragments.PurchasesFragment
import de.dm.meindm.android.reactnative.fragments.ReviewDetailScreenFragment
import de.dm.meindm.android.reactnative.fragments.ScannedCouponFragment
import de.dm.meindm.android.reactnative.fragments.ShoppingListFragment
import de.dm.meindm.android.reactnative.fragments.StartFragment
import de.dm.meindm.android.reactnative.fragments.StoreModeFragment
import app.logging.AppLogger

internal class NativeNavigator(
    private val activity: MainActivity,
    private val parameters: String?,
    private val title: String?,
    private val rootComponent: String,
) {
    fun navigate() {
        // This lookup sits outside the try below, so anything findNavController throws when no
        // controller is attached is not caught by this method's handlers.
        val navController =
            activity.navHostLiveData?.value ?: Navigation.findNavController(
                activity,
                R.id.navigation_host_fragment
            )

        // Only the camera fallback uses this bundle; every other branch passes the raw values. A
        // null parameters or title just leaves that key out, while rootComponentArg is always set.
        val bundle = Bundle()

        parameters?.let { bundle.putString("parameters", it) }
        title?.let { bundle.putString("title", it) }
        bundle.putString("rootComponentArg", rootComponent)

        try {
            // These name checks come before any root-destination check, so "StartScreen" or
            // "CartScreen" win whatever the current root is. They navigate with null arguments,
            // dropping parameters and title.
            if (rootComponent == "StartScreen") {
                navController.navigate(R.id.nav_graph_start, null)
            } else if (rootComponent == "CartScreen") {
                navController.navigate(R.id.nav_graph_shopping_cart, null)
            } else if (activity.rootDestinationId == R.id.nav_graph_start) {
                StartFragment.navigate(
                    navController,
                    rootComponent,
                    parameters,
                    title
                )
            } else if (activity.rootDestinationId == R.id.nav_graph_shopping_cart) {
                // The resource title replaces a null, empty or whitespace-only title, for example
                // "  " gives shoppingcart_title, while "My cart" is passed through unchanged.
                val cartTitle = if (title.isNullOrBlank()) activity.resources.getString(
                    R.string.shoppingcart_title
                ) else title

                CartFragment.navigate(navController, rootComponent, parameters, cartTitle)
            } else if (activity.rootDestinationId == R.id.nav_graph_categories) {
                CategoriesFragment.navigate(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_product_overview) {
                ProductOverviewFragment.navigate(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_product_detail) {
                ProductDetailFragment.navigate(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_shopping_list) {
                ShoppingListFragment.navigate(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_predictive_shopping) {
                PredictiveShoppingFragment.navigate(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_product_search) {
                ProductSearchFragment.navigate(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_product_search_result) {
                ProductSearchResultFragment.navigate(
                    navController,
                    rootComponent,
                    parameters,
                    title
                )
            } else if (activity.rootDestinationId == R.id.nav_graph_coupon_launcher) {
                CouponProductsLauncherFragment.navigate(
                    navController,
                    rootComponent,
                    parameters,
                    title
                )
            } else if (activity.rootDestinationId == R.id.nav_graph_product_recommendation) {
                ProductRecommendationsFragment.navigate(
                    navController,
                    rootComponent,
                    parameters,
                    title
                )
            } else if (activity.rootDestinationId == R.id.nav_graph_content_container) {
                // This branch calls navigateTo rather than navigate, with the same four arguments.
                ContentContainerFragment.navigateTo(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_design_system) {
                // The design-system helper receives no title, and the payback branch below
                // receives no parameters.
                DesignSystemFragment.navigate(navController, rootComponent, parameters)
            } else if (activity.rootDestinationId == R.id.nav_graph_purchases) {
                PurchasesFragment.navigate(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_ebon_detail) {
                EbonDetailFragment.navigate(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_order_history_detail) {
                OrderHistoryDetailFragment.navigate(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_payback) {
                PaybackFragment.navigate(navController, rootComponent, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_coupon_products) {
                // Under the coupon-products root, only the "CouponProductsLauncher" component does
                // anything, opening through MainActivity with the parameters; any other component
                // name leaves navigation untouched.
                if (rootComponent == "CouponProductsLauncher") {
                    MainActivity.openCouponProducts(activity, parameters)
                }
            } else if (activity.rootDestinationId == R.id.nav_graph_coupon_center) {
                CouponCenterFragment.navigate(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_scanned_coupons) {
                // Scanned coupons get only the component name; parameters and title are not
                // forwarded.
                ScannedCouponFragment.navigate(navController, rootComponent)
            } else if (activity.rootDestinationId == R.id.nav_graph_smm) {
                StoreModeFragment.navigate(navController, rootComponent, parameters, title)
            } else if (activity.rootDestinationId == R.id.nav_graph_review_detail) {
                ReviewDetailScreenFragment.navigate(navController, rootComponent, parameters, title)
            } else {
                // This is reached when the root destination matches none of the graphs listed
                // above, and only this path uses the prepared bundle.
                navController.navigate(R.id.nav_graph_camera, bundle)
            }
        } catch (e: IllegalStateException) {
            // Each failure is logged under the activity's tag and navigation is abandoned, so the
            // user stays on the current screen.
            AppLogger.logError(
                MainActivity.TAG,
                "IllegalStateException while navigating from NativeModule.",
                e
            )
        } catch (e: IllegalArgumentException) {
            AppLogger.logError(
                MainActivity.TAG,
                "IllegalArgumentException while navigating from NativeModule.",
                e
            )
        }
    }
}
