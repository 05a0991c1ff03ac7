/*
 * Converts dp to pixels using the display density of the application context. The context is
 * obtained through a dependency-injected ApplicationContextProvider each time dpToPx runs.
 */
package app.support;

import app.config.dm.ApplicationContextProvider;
import app.config.dm.DiContainer;
import app.config.dm.DiProperty;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;

public final class AppDimens {
    @SuppressWarnings("unchecked")
    public static final KProperty<Object>[] appContextProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(AppDimens.class, "applicationContext", "getApplicationContext()Lde/dm/meindm/android/dependencyinjection/ApplicationContextProvider;", 0))
    };
    public final DiProperty contextProvider;

    public AppDimens() {
        DiContainer container = DiContainer.INSTANCE;
        this.contextProvider = new DiProperty<>(Reflection.getOrCreateKotlinClass(ApplicationContextProvider.class));
    }

    public final int dpToPx(int dp) {
        KProperty<Object> property = appContextProperties[0];
        float density = ((ApplicationContextProvider) this.contextProvider.getValue(this, property)).getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26. The cast
        // truncates toward zero, so negative results are not rounded the same way.
        return (int) ((dp * density) + 0.5f);
    }
}
