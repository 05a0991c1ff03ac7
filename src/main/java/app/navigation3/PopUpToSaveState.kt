/*
 * Sets saveState on a popUpTo, so popped destinations keep their saved state.
 */
package app.navigation3

import androidx.navigation.PopUpToBuilder

class PopUpToSaveState : Function1<PopUpToBuilder, Unit> {
    public override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.saveState = true
    }

}
