/*
 * Implements now() through TimeProvider.DefaultImpls, which holds the compiled body of the
 * interface's default Kotlin implementation.
 */
package de.dm.om.omcustomerengagement.dynamicyield;

public final class DefaultTimeProvider implements TimeProvider {
    @Override // de.dm.om.omcustomerengagement.dynamicyield.TimeProvider
    public final long now() {
        return TimeProvider.DefaultImpls.now(this);
    }
}
