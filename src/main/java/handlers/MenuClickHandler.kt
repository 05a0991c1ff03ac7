package handlers

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The shopping list's share menu item (ShoppingListFragment, through a DebouncedClickListener):
 * hands the list's screen title to the system share sheet. [requestCode] tells the menu items
 * apart (1: share). Written from its caller; the first commit has no body for it.
 */
class MenuClickHandler(private val fragment: Fragment, private val requestCode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = fragment.activity?.title?.toString().orEmpty()
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        fragment.startActivity(Intent.createChooser(send, null))
    }
}
