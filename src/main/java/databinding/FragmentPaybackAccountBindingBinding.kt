package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import de.dm.meindm.android.R
import de.dm.meindm.android.customui.hintscreen.HintScreenView
import de.dm.meindm.android.payback.PaybackBindingInformation
import payback.PaybackAccountBindingViewModel

/**
 * The views of res/layout/fragment_payback_account_binding.xml, as data binding generates them for
 * PaybackAccountBindingFragment. Once the view model and the lifecycle owner are set, the binding
 * view shows the texts of the view model's binding information, as the layout's expressions would.
 */
class FragmentPaybackAccountBindingBinding private constructor(val root: View) {
    val bindingView: HintScreenView = root.findViewById(R.id.binding_view)

    var viewModel: PaybackAccountBindingViewModel? = null
        set(value) {
            field = value
            observe()
        }

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            observe()
        }

    private fun observe() {
        val owner = lifecycleOwner ?: return
        viewModel?.paybackBindingInformation?.observe(owner) { show(it) }
    }

    private fun show(information: PaybackBindingInformation) = with(bindingView) {
        setTitle(information.titleText)
        setDescriptionText(information.descriptionText)
        setButtonText(information.buttonText)
        setSecondaryButtonText(information.secondaryButtonText)
        setImage(information.drawable)
        setBenefits(information.benefits)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPaybackAccountBindingBinding {
            val root = inflater.inflate(R.layout.fragment_payback_account_binding, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentPaybackAccountBindingBinding(root)
        }
    }
}
