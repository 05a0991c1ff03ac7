/*
 * Re-invokes ZalmeLiaCameraHost.CameraOverlay with the captured QR code state and modifier
 * whenever it is called with a composer. The captured changed value gets its lowest bit set and
 * passes through K0_2.a, and here the composer comes before the flags.
 */
package app.compose;

import app.consent.state.QrCodeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class DialogRestorer implements Function2 {

    public final QrCodeState qrCodeState;
    public final K0.k.a_2 modifier;
    public final int changed;

    public DialogRestorer(QrCodeState qrCodeState, K0.k.a_2 modifier, int changed) {
        this.qrCodeState = qrCodeState;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = K0_2.a(this.changed | 1);
        ZalmeLiaCameraHost.CameraOverlay(this.qrCodeState, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
