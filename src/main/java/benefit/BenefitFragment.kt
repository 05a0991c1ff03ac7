package benefit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.dm.meindm.android.customui.hintscreen.HintScreenView
import hint.HintFragment

/**
 * A benefit hint screen: [HintFragment]'s title, illustration and benefit list, with one button whose
 * press calls [onButtonClick]. Written from its caller, GlueckskindBenefitFragment.
 */
abstract class BenefitFragment(
    @StringRes headerTitle: Int,
    @DrawableRes hintViewImage: Int,
    @StringRes private val buttonTextId: Int,
    @ArrayRes benefitsArray: Int,
) : HintFragment(headerTitle, hintViewImage, benefitsArray) {

    abstract fun onButtonClick()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        (super.onCreateView(inflater, container, savedInstanceState) as HintScreenView).apply {
            setButtonText(buttonTextId)
            setPrimaryButtonListener { onButtonClick() }
        }
}
