/*
 * Root composable content that renders ThemeClock.ThemedContent with the theme from the activity's
 * app configuration repository. A StoreFinderComposable for the same activity, passed through
 * G0.b_2.c, is its content.
 */
package app.main;

import de.dm.meindm.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import theme.ThemeClock;

public final class MainScreenContent implements Function2 {
    public final MainActivity activity;

    public MainScreenContent(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        // When the low two bits of the second argument equal 2 and composer.t() is true, only
        // composer.x() runs and no themed content is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            MainActivity.Companion companion = MainActivity.Companion;
            ThemeClock.ThemedContent(this.activity.getAppConfigurationRepository4().getTheme(), G0.b_2.c(-2013429711, new StoreFinderComposable(this.activity), composer), composer, 48);
        }
        return Unit.INSTANCE;
    }

}
