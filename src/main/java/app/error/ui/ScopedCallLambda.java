/*
 * Calls ErrorEventAlertContent.ShowErrorEventAlert with the stored ErrorEventAlertMessage.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class ScopedCallLambda implements Function2 {
    public final ErrorEventAlertMessage $errorEventAlertMessage;

    public ScopedCallLambda(final ErrorEventAlertMessage msg, int changed) {
        this.$errorEventAlertMessage = msg;
    }

    public Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        ErrorEventAlertMessage errorEventAlertMessage = this.$errorEventAlertMessage;
        // The flags are K0_2.a of the fixed value 9, binary 1001, and not a value saved at
        // construction.
        ErrorEventAlertContent.ShowErrorEventAlert(errorEventAlertMessage, composer, K0_2.a(9));
        return Unit.INSTANCE;
    }
}
