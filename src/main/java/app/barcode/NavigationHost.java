package app.barcode;

import java.util.List;

import app.navigation3.NavigationBarComposables;
import app.navigation3.NavigationRouter;
import app.navigation3.TopLevelDestination;
import app.zalmelia.ScreenState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavigationHost implements Function2 {
    public final ScreenState.StoreSelected callbacks;
    public final NavigationRouter navigationState;

    public NavigationHost(NavigationRouter navigationRouter, ScreenState.StoreSelected storeSelected) {
        this.navigationState = navigationRouter;
        this.callbacks = storeSelected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        // Only when the low two bits equal exactly 2 (for example 6 & 3 = 2) and composer.t() is
        // true does x() run, and nothing is drawn. Any other pattern draws the bar.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            NavigationRouter navigationRouter = this.navigationState;
            List<TopLevelDestination> list = navigationRouter.destinations;
            // Keep each J(key) matched by the B() that follows it, in this order, with these key
            // values.
            composer.J(1399119219);
            boolean changed = composer.I(navigationRouter);
            Object rememberedValue = composer.f();
            // A new navigate callback is built only when the router changed or nothing is stored
            // yet. Otherwise the stored instance is reused across calls.
            if (changed || rememberedValue == y0.k.a_2.a) {
                rememberedValue = new NavigateRouteFunction(1, navigationRouter, NavigationRouter.class, "navigate", "navigate(Lde/dm/meindm/android/zalmelia/navigation/ZalmeLiaNavigationDestination;Ljava/lang/String;)V", 0);
                composer.C(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            composer.B();
            composer.J(-350553472);
            Y2.p_2 navBackStackEntry = (Y2.p_2) Vf.c_2.b(navigationRouter.navController.E, null, null, composer, 48, 2).getValue();
            // With no current back stack entry, null is passed as the destination.
            Y2.N_2 navDestination = navBackStackEntry != null ? navBackStackEntry.b : null;
            composer.B();
            NavigationBarComposables.drawNavigationBar(list, function1, navDestination, this.callbacks.cartItemCount, null, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
