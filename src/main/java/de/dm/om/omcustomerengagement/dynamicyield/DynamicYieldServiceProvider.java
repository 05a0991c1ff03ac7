/*
 * Returns the result of DynamicYieldService.createVariationState(), calling it anew on each
 * invoke.
 */
package de.dm.om.omcustomerengagement.dynamicyield;

import kotlin.jvm.functions.Function0;

public final class DynamicYieldServiceProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return DynamicYieldService.createVariationState();
    }
}
