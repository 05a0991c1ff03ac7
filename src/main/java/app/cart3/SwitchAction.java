/*
 * One action class serves two targets, chosen by kind. Kind 0 asks a Client for valueFor(100);
 * every other kind returns the prefixed message of a DYClientException.
 */
package app.cart3;

import de.dm.om.omcustomerengagement.errorhandling.DYClientException;

import kotlin.jvm.functions.Function0;

import client.Client;

public final class SwitchAction implements Function0 {
    // Selects which kind of target this action works on.
    public final int kind;
    public final Object target;

    public SwitchAction(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The target is cast to match the kind, so a mismatched pair throws
                // ClassCastException.
                return ((Client) target).valueFor(100);
            default:
                return DYClientException.prefixedMessage((DYClientException) target);
        }
    }
}
