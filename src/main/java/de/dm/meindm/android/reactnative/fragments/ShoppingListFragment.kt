/*
 * Shows the "ShoppingList" component in a ReactFragment and adds an options menu with a share
 * entry. The share entry is shown only when the device reports a camera feature, and that check
 * runs once, on first use. Taps on the entry go through a debounced listener that wraps
 * MenuClickHandler. The static navigate function maps React Native component names to three
 * navigation actions and throws for any other name.
 */
package de.dm.meindm.android.reactnative.fragments

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.navigation.NavController
import click.DebouncedClickListener
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent
import handlers.MenuClickHandler
import app.config.dm.DiProperty
import de.dm.meindm.android.R

@SuppressLint("UnsupportedChromeOsCameraSystemFeature")
class ShoppingListFragment : ReactFragment(ReactNativePageTrackingEvent.ShoppingListPageEvent) {

    private val appTracker: AppTracker by DiProperty()
    /**
     * Wrapping the handler in DebouncedClickListener means that rapid repeated taps do not each
     * start the share action.
     */
    private val menuItemClickHandler = DebouncedClickListener(MenuClickHandler(this, 1))

    // The menu item is only shown on devices that have a camera.
    private val menuVisible = lazy { requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) }
    private val screenName: String = "ShoppingList"

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.shoppinglist_menu, menu)
        val shareItem = menu.findItem(R.id.menu_item_share_list)
        // The first read of the lazy value calls requireContext. The fragment is attached while
        // its menu is being created, so the context is available at that point.
        shareItem.isVisible = menuVisible.value
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returning true marks the share item as consumed. All other items are passed to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_item_share_list -> {
            // There is no View for a menu item, so null is passed as the clicked view.
            menuItemClickHandler.onClick(null)
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override val componentName: String
        get() = screenName

    companion object {

        fun navigate(
            navController: NavController,
            reactNativeComponentName: String,
            parameters: String?,
            returnTarget: String?
        ) {
            when (reactNativeComponentName) {
                "ProductDetailLauncher" -> {
                    // Missing parameters default to an empty JSON object, so for example null
                    // becomes "{}".
                    val params = parameters ?: "{}"

                    navController.navigate(
                        ShoppingListFragmentDirections.actionShoppingListFragmentToProducts(params)
                    )
                }

                "ContentContainer" -> {
                    val params = parameters ?: "{}"

                    navController.navigate(
                        ShoppingListFragmentDirections.actionShoppingListFragmentToContentContainerFragment(
                            parameters = params,
                            returnTarget = returnTarget
                        )
                    )
                }

                "Storefinder" -> {
                    // Unlike the other branches, the raw parameters are passed on here without the
                    // "{}" default, so they may be null.
                    navController.navigate(
                        ShoppingListFragmentDirections.actionShoppingListFragmentToStorefinder(
                            parameters
                        )
                    )
                }

                else -> {
                    throw IllegalStateException("Unhandled navigation target $reactNativeComponentName for ShoppingList")
                }
            }
        }
    }
}
