/*
 * Captures the modifier, click callback and enabled flag for ResumeButtonKt.ResumeButton and
 * replays them when run as a Function2 with a composer.
 */
package app.barcode.scanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class ToggleContentLambda implements Function2 {
    public final boolean enabled;
    public final K0.k modifier;
    public final Function0 onClick;

    public ToggleContentLambda(int changed, K0.k modifier, Function0 onClick, boolean enabled) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return this.invoke((y0.k) composer, ((Number) changed).intValue());
    }

    public final Unit invoke(y0.k composer, int changed) {
        // ResumeButton takes its arguments in a different order from the constructor: the
        // K0_2.a(1) value comes first and enabled comes last, after the composer.
        ResumeButtonKt.ResumeButton(K0_2.a(1), this.modifier, this.onClick, composer, this.enabled);
        return Unit.INSTANCE;
    }
}
