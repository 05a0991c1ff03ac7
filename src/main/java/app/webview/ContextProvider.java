/*
 * Zero-argument supplier that returns the Context given at construction, the same instance on
 * every call.
 */
package app.webview;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ContextProvider implements Function0 {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return this.context;
    }
}
