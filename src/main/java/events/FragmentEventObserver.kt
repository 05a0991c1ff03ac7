package events

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

/** Leaves [fragment]'s screen on each navigation event. [classId]: the decompiled caller's lambda id. */
class FragmentEventObserver(private val fragment: Fragment, private val classId: Int) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        fragment.findNavController().navigateUp()
    }
}
