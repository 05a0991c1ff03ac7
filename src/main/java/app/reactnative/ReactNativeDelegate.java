package app.reactnative;

import d.E_2;

import de.dm.meindm.android.MainActivity;

import app.config.dm.DiProperty;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import reflection.PropertyReferences;

public final class ReactNativeDelegate extends E_2 {
    public static final KProperty<Object>[] $$delegatedProperties;
    public MainActivity mainActivity;
    public final DiProperty reactInstanceManagerProvider;

    static {
        // Index 0 is the property handed to the DiProperty lookup in b(); the descriptor must stay
        // in step with ReactInstanceManagerAccess.
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(ReactNativeDelegate.class, "reactInstanceManagerAccess", "getReactInstanceManagerAccess()Lde/dm/meindm/android/reactnative/ReactInstanceManagerAccess;", 0)};
    }

    public ReactNativeDelegate() {
        super(false);
        this.reactInstanceManagerProvider = new DiProperty<>(Reflection.getOrCreateKotlinClass(ReactInstanceManagerAccess.class));
    }

    /**
     * While mainActivity is set, its back stack is popped when needed; only when it is null does
     * the call go to the React instance manager from DI.
     */
    @Override
    public final void b() {
        MainActivity mainActivity2 = this.mainActivity;
        if (mainActivity2 != null) {
            mainActivity2.popBackStackIfNeeded();
        } else {
            KProperty<Object> property1 = ReactNativeDelegate.$$delegatedProperties[0];
            ((ReactInstanceManagerAccess) this.reactInstanceManagerProvider.getValue(property1)).getReactInstanceManager().j();
        }
    }
}
