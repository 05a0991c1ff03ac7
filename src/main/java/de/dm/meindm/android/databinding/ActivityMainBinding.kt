/*
 * Inflates activity_main once and looks up MainActivity's views into fields; inflate is the only
 * way to create one.
 */
package de.dm.meindm.android.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentContainerView
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.dm.meindm.android.R

/** The views of res/layout/activity_main.xml, as view binding generates them for MainActivity. */
class ActivityMainBinding private constructor(val root: View) {
    /**
     * All lookups run in the constructor, so an id missing from the layout fails at construction
     * with a NullPointerException rather than at first use.
     */
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val toolbarPlaceholder: View = root.findViewById(R.id.toolbar_placeholder)
    val customToolbar: FrameLayout = root.findViewById(R.id.custom_toolbar)
    val bottomNavigationView: BottomNavigationView = root.findViewById(R.id.bottom_navigation_view)
    val bottomSheetContainerNoStateSave: FragmentContainerView = root.findViewById(R.id.bottom_sheet_container_no_state_save)

    companion object {
        // Inflating with a null parent and attachToRoot false returns the layout's own root, not
        // attached to anything. Without a parent, the root's layout parameters from the XML are
        // not applied.
        fun inflate(inflater: LayoutInflater): ActivityMainBinding =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}
