/*
 * Holds one shared a_2 wrapper, built once at class load, around IconComposable.instance.
 */
package app.barcode.scanner;

import G0.a_2;

public final class ComposableHolder {
    public static final a_2 composable;

    static {
        composable = new a_2(1868982871, false, IconComposable.instance);
    }
}
