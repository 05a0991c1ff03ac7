/*
 * Subclass of wh.i_2 whose configurer defaults to a ResetConfigFlagsBlock and whose buffer size is
 * fixed at 10.
 */
package app.http.engine;

import Hi.A_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DefaultSettings extends wh.i_2 {
    /**
     * Public and non-final, so callers may replace the default configurer.
     */
    public Function1<? super A_2.a_2, Unit> configurer = new ResetConfigFlagsBlock();
    public final int bufferSize;

    public DefaultSettings() {
        this.bufferSize = 10;
    }
}
