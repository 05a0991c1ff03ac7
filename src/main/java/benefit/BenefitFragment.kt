package benefit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import de.dm.meindm.android.customui.hintscreen.HintScreenView

/**
 * A benefit hint screen (customui's HintScreenView): title, illustration, benefit list and one
 * button, whose press calls [onButtonClick]. Written from its caller, GlueckskindBenefitFragment.
 */
abstract class BenefitFragment(
    @StringRes private val headerTitle: Int,
    @DrawableRes private val hintViewImage: Int,
    @StringRes private val buttonTextId: Int,
    @ArrayRes private val benefitsArray: Int,
) : Fragment() {

    abstract fun onButtonClick()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        HintScreenView(requireContext(), null).apply {
            setTitle(headerTitle)
            setImage(hintViewImage)
            setBenefits(benefitsArray)
            setButtonText(buttonTextId)
            setPrimaryButtonListener { onButtonClick() }
        }
}
