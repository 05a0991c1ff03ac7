/*
 * Calls o(false) on the captured l_2 controller, then finishes the context if it is an Activity,
 * and returns Unit. The controller call always comes first.
 */
package de.dm.om.omcustomerengagement.ui;

import P0.l_2;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissDebugUiAction implements Function0 {
    public final l_2 controller;
    public final Context context;

    public DismissDebugUiAction(l_2 controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.controller.o(false);
        Context context = this.context;
        // For a non-Activity context, such as an application context, only the controller call
        // takes effect and nothing is finished.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
