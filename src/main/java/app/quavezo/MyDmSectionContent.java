package app.quavezo;

import de.dm.meindm.android.mydm.MyDmFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import y0.p0_2;

import app.customercard.CustomerCardComposables;
import customercard.CardState;

public final class MyDmSectionContent implements Function2 {
    public final MyDmFragment fragment;
    public final p0_2 state;

    public MyDmSectionContent(MyDmFragment fragment, p0_2 state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final Object invoke(Object objR1, Object objR2) {
        y0.k composer = (y0.k) objR1;
        if ((((Number) objR2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            // Read on every non-skipped pass, so the screen gets the current CardState.
            CardState cardState = (CardState) this.state.getValue();
            MyDmFragment.Companion companion = MyDmFragment.Companion;
            MyDmViewModel localeViewModel = (MyDmViewModel) this.fragment.localeViewModel.getValue();
            composer.J(45787710);
            boolean zL = composer.l(localeViewModel);
            Object objR1_1 = composer.f();
            // The click function is rebuilt when composer.l(localeViewModel) is true or
            // composer.f() returns y0.k.a_2.a; otherwise the stored one is reused.
            if (zL || objR1_1 == y0.k.a_2.a) {
                // The name and signature strings describe MyDmViewModel.onCustomerCardClicked,
                // which returns a Job.
                CustomerCardClickFunction customerCardClickFunction = new CustomerCardClickFunction(0, localeViewModel, MyDmViewModel.class, "onCustomerCardClicked", "onCustomerCardClicked()Lkotlinx/coroutines/Job;", 8);
                composer.C(customerCardClickFunction);
                objR1_1 = customerCardClickFunction;
            }
            Function0 function0 = (Function0) objR1_1;
            composer.B();
            CustomerCardComposables.showScreen(cardState, null, function0, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
