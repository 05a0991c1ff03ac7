package de.dm.meindm.android.maut.ui

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The fragment MautActivity puts into its consent container on each answer of the consent first layer.
 * Written from its caller: only what MautActivity calls; what it showed is not known.
 */
class StartingFragment : Fragment() {
    companion object {
        const val logTag = "StartingFragment"

        fun show(fragmentManager: FragmentManager, tag: String, @IdRes containerId: Int) {
            fragmentManager.beginTransaction().replace(containerId, StartingFragment(), tag).commit()
        }
    }
}
