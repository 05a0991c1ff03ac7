/*
 * Emits two elements, through l0_2.a and l0_2.b, as a Compose content function taking a composer
 * and changed flags. Each element's action is remembered: a new wrapper around the matching
 * Function0 is built only when composer.I reports a change or the slot holds k.a_2.a, and it is
 * then stored with C. Both wrappers invoke their action only if it is non-null and return Unit.
 */
package de.dm.om.omcustomerengagement.ui;

import O0.i_2;

import androidx.compose.foundation.layout.e_2;
import androidx.compose.foundation.layout.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import v0.l0_2;

import y0.k;

public final class CustomerEngagementDebugButtons implements Function2 {
    /**
     * Either action may be null; the wrappers built below check for null before invoking.
     */
    public final Function0<Unit> onFirstAction;
    public final Function0<Unit> onSecondAction;

    public CustomerEngagementDebugButtons(Function0<Unit> firstAction, Function0<Unit> secondAction) {
        this.onFirstAction = firstAction;
        this.onSecondAction = secondAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedFlags) {
        k composer = (k) obj;
        int intValue = ((Number) changedFlags).intValue();
        // Only the low two bits of the flags are tested. With flags 6, 6 & 3 = 2, so if
        // composer.t() is also true, x() is called and nothing is emitted. Flags 7 give 3, so the
        // elements are always emitted.
        if ((intValue & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            // Opens with e a section that the G call below closes after the remembered wrapper is
            // read. Keep each e paired with its G when editing.
            composer.e(2023823822);
            boolean firstChanged = composer.I(this.onFirstAction);
            Function0<Unit> firstAction = this.onFirstAction;
            Object rememberedValue = composer.f();
            // Rebuilds the wrapper only when the action changed or the slot holds k.a_2.a.
            // Otherwise the stored instance is reused across passes.
            if (firstChanged || rememberedValue == k.a_2.a) {
                rememberedValue = new NullableCallbackInvoker(firstAction);
                composer.C(rememberedValue);
            }
            Function0 firstClick = (Function0) rememberedValue;
            composer.G();
            // Passes the remembered wrapper, an argument chain built from f_2.d, e_2.i, i_2.a and
            // m0.f_2.a, and lambda 2 of ComposableSingletons as content.
            l0_2.a(firstClick, i_2.a(e_2.i(f_2.d(K0.k.a_2.a, 48.0f), 0.0f, 0.0f, 0.0f, 8.0f, 7), m0.f_2.a(4.0f)), false, null, null, null, null, null, ComposableSingletons$CustomerEngagementDebugUIKt.INSTANCE.getLambda_2$om_customer_engagement_release(), composer, 805306368, 508);
            composer.e(2023836205);
            boolean secondChanged = composer.I(this.onSecondAction);
            Function0<Unit> secondAction = this.onSecondAction;
            Object secondRememberedValue = composer.f();
            if (secondChanged || secondRememberedValue == k.a_2.a) {
                // Kind 0 makes CallbackOrSerializersProvider behave like NullableCallbackInvoker:
                // it invokes the action if non-null and returns Unit.
                secondRememberedValue = new CallbackOrSerializersProvider(secondAction, 0);
                composer.C(secondRememberedValue);
            }
            Function0 secondClick = (Function0) secondRememberedValue;
            composer.G();
            // Uses the same argument chain as the first element, but goes through l0_2.b with
            // lambda 3 and one fewer null argument.
            l0_2.b(secondClick, i_2.a(e_2.i(f_2.d(K0.k.a_2.a, 48.0f), 0.0f, 0.0f, 0.0f, 8.0f, 7), m0.f_2.a(4.0f)), false, null, null, null, null, ComposableSingletons$CustomerEngagementDebugUIKt.INSTANCE.getLambda_3$om_customer_engagement_release(), composer, 805306368, 508);
        }
        return Unit.INSTANCE;
    }
}
