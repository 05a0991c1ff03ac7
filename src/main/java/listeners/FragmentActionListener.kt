package listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import payback.PaybackAccountBindingViewModel

/**
 * The PAYBACK binding screen's secondary button: hands the click to the fragment's view model (the
 * one its viewModels() holds). [classId]: the decompiled caller's lambda id.
 */
class FragmentActionListener(private val fragment: Fragment, private val classId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        ViewModelProvider(fragment)[PaybackAccountBindingViewModel::class.java].onSecondaryAction()
    }
}
