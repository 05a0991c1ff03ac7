/*
 * Composable content that renders StoreFinderEntry and gives it a function reference to the
 * activity's navigateToStoreFinder as its callback. It passes null for the next two arguments and
 * 0 as the final int.
 */
package app.main;

import de.dm.meindm.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;
import storefinder.StoreFinderEntry;

public final class StoreFinderComposable implements Function2 {
    public final MainActivity activity;

    public StoreFinderComposable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        // With the low two bits of the second argument equal to 2 and composer.t() true, only
        // composer.x() runs and nothing is rendered.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            composer.J(283248561);
            MainActivity mainActivity = this.activity;
            boolean changed = composer.l(mainActivity);
            Object rememberedValue = composer.f();
            // the function reference is remembered until the activity changes
            if (changed || rememberedValue == y0.k.a_2.a) {
                // Created when composer.l(mainActivity) is true or the slot read by composer.f()
                // still holds y0.k.a_2.a. It is then saved with composer.C so later passes get the
                // same object back.
                NavigateToStoreFinderReference mutableFunctionReference = new NavigateToStoreFinderReference(0, mainActivity, MainActivity.class, "navigateToStoreFinder", "navigateToStoreFinder()V", 0);
                composer.C(mutableFunctionReference);
                rememberedValue = mutableFunctionReference;
            }
            KFunction function = (KFunction) rememberedValue;
            composer.B();
            StoreFinderEntry.render((Function0) function, null, null, composer, 0);
        }
        return Unit.INSTANCE;
    }

}
