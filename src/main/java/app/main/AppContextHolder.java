/*
 * Holds a DiProperty keyed by the ApplicationContextProvider Kotlin class, created once per
 * instance in the constructor. Each AppContextHolder therefore reaches its applicationContext
 * through the DI container and the static property metadata, not through a context field.
 */
package app.main;

import app.config.dm.ApplicationContextProvider;
import app.config.dm.DiContainer;
import app.config.dm.DiProperty;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AppContextHolder {
    // property metadata used to resolve the delegated applicationContext property
    public static final KProperty<Object>[] properties = {PropertyReferences.create(AppContextHolder.class, "applicationContext",
            "getApplicationContext()Lde/dm/meindm/android/dependencyinjection/ApplicationContextProvider;", 0)};
    public final DiProperty applicationContext;

    public AppContextHolder() {
        DiContainer container = DiContainer.INSTANCE;
        this.applicationContext = new DiProperty<>(Reflection.getOrCreateKotlinClass(ApplicationContextProvider.class));
    }

}
