package menu

import android.view.MenuItem
import androidx.lifecycle.Observer

/** Shows [item] while the observed value is true. [classId]: the decompiled caller's lambda id. */
class MenuItemObserver(private val item: MenuItem, private val classId: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        item.isVisible = value
    }
}
