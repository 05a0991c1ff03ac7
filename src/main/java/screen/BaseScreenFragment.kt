/*
 * A base fragment whose view is a HintScreenView filled from the four resource ids that subclasses
 * pass to the constructor; subclasses only decide what its single button does.
 */
package screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import de.dm.meindm.android.customui.hintscreen.HintScreenView

/**
 * A full-screen hint (customui's HintScreenView): headline, illustration, text and one button,
 * whose press calls [onButtonClick].
 */
abstract class BaseScreenFragment(
    @StringRes private val headlineRes: Int,
    @DrawableRes private val iconRes: Int,
    @StringRes private val textRes: Int,
    @StringRes private val buttonTextRes: Int,
) : Fragment() {

    /**
     * Runs on each press of the hint screen's primary button.
     */
    abstract fun onButtonClick()

    /**
     * Builds a fresh view each time the view is created and ignores the container and the saved
     * state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        HintScreenView(requireContext(), null).apply {
            setTitle(headlineRes)
            setImage(iconRes)
            setDescriptionText(textRes)
            setButtonText(buttonTextRes)
            setPrimaryButtonListener { onButtonClick() }
        }
}
