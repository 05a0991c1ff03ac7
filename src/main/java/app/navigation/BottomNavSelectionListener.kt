/*
 * Keeps a bottom navigation bar in step with a fragment back stack. On each back stack change with
 * no navigation pending, it reselects the stored item when the entry named itemName has left the
 * stack. It then sends a NavController with no current destination to its graph. The Ref holders
 * let the owner change the pending flag and the item id after construction.
 */
package app.navigation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref
import androidx.navigation.NavController

class BottomNavSelectionListener(
    private val navigationPending: Ref.BooleanRef,
    private val fragmentManager: FragmentManager,
    private val itemName: String?,
    private val navigationView: BottomNavigationView,
    private val selectedItemId: Ref.IntRef,
    private val controllerHolder: LiveData<*>,
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (!navigationPending.element) {
            // itemName must be non-null whenever this runs with no navigation pending, or this
            // throws.
            val backstackName = itemName!!
            val backStackEntryCount = fragmentManager.backStackEntryCount
            var isOnBackStack = false
            for (index in 0 until backStackEntryCount) {
                val entry = fragmentManager.getBackStackEntryAt(index)

                if (entry.name == backstackName) {
                    isOnBackStack = true
                    break
                }
            }

            // The item's back stack entry is gone, so select the item again
            if (!isOnBackStack) {
                navigationView.selectedItemId = selectedItemId.element
            }
        }

        // A null controller value skips the restart.
        val controller = controllerHolder.value as NavController?
        if (controller != null && controller.currentDestination == null) {
            controller.navigate( controller.graph.id, null )
        }
    }
}
