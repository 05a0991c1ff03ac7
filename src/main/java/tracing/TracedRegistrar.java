/*
 * Rebuilds the component list of a Firebase ComponentRegistrar so that each component with a
 * non-null name gets its factory wrapped in a TracedComponent. All other fields and the order of
 * the list are kept.
 */
package tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import app.di.CartDataSource;
import app.di.DataStoreDelegates;

public final class TracedRegistrar implements DataStoreDelegates {
    @Override
    public final List<CartDataSource<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<CartDataSource<?>> components = componentRegistrar.getComponents();
        ArrayList arrayList = new ArrayList();
        // Components with a null name are added as they are. The result is a new list, and the
        // registrar's own list is not modified.
        for (CartDataSource cartDataSource : components) {
            String name = cartDataSource.name;
            // Benannte Komponenten werden umhüllt, damit ihre Erzeugung als Trace-Abschnitt erscheint.
            if (name != null) {
                // The original component is captured inside the TracedComponent, so instance
                // creation still goes through its own factory.
                cartDataSource = new CartDataSource(name, cartDataSource.providedInterfaces, cartDataSource.dependencies, cartDataSource.instantiation, cartDataSource.type, new TracedComponent(name, cartDataSource), cartDataSource.publishedEvents);
            }
            arrayList.add(cartDataSource);
        }
        return arrayList;
    }
}
