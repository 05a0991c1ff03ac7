/*
 * Emits the text "Content Variants" through W3_2.b, then calls a0_2.a, then emits an element from
 * l0_2.c whose action is a remembered DismissDebugUiAction. The skip test and the remember steps
 * match CustomerEngagementDebugButtons, except that the action is keyed on both the controller and
 * the context.
 */
package de.dm.om.omcustomerengagement.ui;

import G1.v_2;

import P0.l_2;

import android.content.Context;

import androidx.compose.foundation.layout.e_2;
import androidx.compose.foundation.layout.f_2;

import h0.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import s1.K_2;

import v0.W3_2;
import v0.l0_2;

import y0.k;

public final class CustomerEngagementDebugContent implements Function2 {
    public final l_2 controller;
    public final Context context;

    public CustomerEngagementDebugContent(l_2 controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedFlags) {
        k composer = (k) obj;
        int intValue = ((Number) changedFlags).intValue();
        // When the low two bits of the flags equal 2 (for example 2 or 6) and composer.t() is
        // true, only x() runs and nothing is emitted.
        if ((intValue & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            W3_2.b("Content Variants", e_2.i(K0.k.a_2.a, 0.0f, 0.0f, 0.0f, 16, 7), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, new K_2(0L, v_2.b(20), null, null, 0L, 0, 0L, 16777213), composer, 54, 1572864, 65532);
            a0_2.a(h0.r_2.a(K0.k.a_2.a, 1.0f), composer);
            composer.e(2023808486);
            l_2 controller = this.controller;
            // Uses | rather than || so that composer.l runs for both the controller and the
            // context on every pass, even when the first already reports a change.
            boolean changed = composer.l(controller) | composer.l(this.context);
            Object rememberedValue = composer.f();
            if (changed || rememberedValue == k.a_2.a) {
                // A new DismissDebugUiAction is built only when either key changed or the slot
                // holds k.a_2.a, so a stable controller and context reuse one instance.
                rememberedValue = new DismissDebugUiAction(controller, this.context);
                composer.C(rememberedValue);
            }
            Function0 onDismiss = (Function0) rememberedValue;
            composer.G();
            // The remembered dismiss action is passed first, with lambda 1 from
            // ComposableSingletons as the content.
            l0_2.c(onDismiss, e_2.i(f_2.d(K0.k.a_2.a, 48), 0.0f, 0.0f, 0.0f, 8, 7), false, null, null, null, ComposableSingletons$CustomerEngagementDebugUIKt.INSTANCE.getLambda_1$om_customer_engagement_release(), composer, 805306416, 508);
        }
        return Unit.INSTANCE;
    }
}
