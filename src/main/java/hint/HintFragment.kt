package hint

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
 * A hint screen without buttons (customui's HintScreenView): a title, an illustration and, if given, a
 * benefit list. Written from its caller, PaybackBenefitFragment.
 */
open class HintFragment(
    @StringRes private val titleRes: Int,
    @DrawableRes private val drawableRes: Int,
    @ArrayRes private val benefitlistRes: Int? = null,
) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        HintScreenView(requireContext(), null).apply {
            setTitle(titleRes)
            setImage(drawableRes)
            setBenefits(benefitlistRes)
        }
}
