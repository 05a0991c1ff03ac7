/*
 * Draws the customer card screen from the current CardState and gives it a click callback bound to
 * the fragment's locale view model. The callback is cached in the composer's slot table, so
 * showScreen gets the same function object while the view model stays the same.
 */
package app.quavezo;

import de.dm.meindm.android.mydm.MyDmFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import cardscreen.CardScreenKt;
import customercard.CardState;

public final class MyDmSectionContent implements Function2 {
    public final MyDmFragment fragment;
    public final State state;

    public MyDmSectionContent(MyDmFragment fragment, State state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final Object invoke(Object objR1, Object objR2) {
        Composer composer = (Composer) objR1;
        if ((((Number) objR2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Reading the state value inside this body subscribes it, so each new CardState
            // recomposes the screen.
            CardState cardState = (CardState) this.state.getValue();
            MyDmViewModel localeViewModel = this.fragment.getLocaleViewModel();
            composer.startReplaceGroup(45787710);
            // changedInstance compares this view model by identity with the one seen in the
            // previous composition.
            boolean zL = composer.changedInstance(localeViewModel);
            Object objR1_1 = composer.rememberedValue();
            // The click function is rebuilt when the view model changed or nothing is remembered
            // yet; otherwise the stored one is reused.
            if (zL || objR1_1 == Composer.Companion.getEmpty()) {
                // A reference to MyDmViewModel.onCustomerCardClicked, which returns a Job.
                Function0 customerCardClickFunction = localeViewModel::onCustomerCardClicked;
                composer.updateRememberedValue(customerCardClickFunction);
                objR1_1 = customerCardClickFunction;
            }
            Function0 function0 = (Function0) objR1_1;
            composer.endReplaceGroup();
            // The trailing 0 is the changed flags and 2 is the default mask. With bit 2 set,
            // showScreen uses its own default for the second parameter instead of the null passed
            // here.
            CardScreenKt.showScreen(cardState, null, function0, composer, 0, 2);
        }
        return Unit.INSTANCE;
    }
}
