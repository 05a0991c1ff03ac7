/*
 * Casts both arguments to String and passes them, in order, to
 * CustomerEngagementDebugUIKt.logChangedValue, returning its result.
 */
package de.dm.om.omcustomerengagement.ui;

import kotlin.jvm.functions.Function2;

public final class DebugUiStringPairHandler implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        return CustomerEngagementDebugUIKt.logChangedValue((String) first, (String) second);
    }
}
