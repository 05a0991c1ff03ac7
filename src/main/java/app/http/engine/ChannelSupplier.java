/*
 * Zero-argument callback that returns d() of the stored owner. The owner must actually be a
 * d_2.d_3, or the cast throws ClassCastException.
 */
package app.http.engine;

import Lh.d_2;

import kotlin.jvm.functions.Function0;

public final class ChannelSupplier implements Function0 {

    public final d_2 owner;

    public ChannelSupplier(d_2 textProducer) {
        this.owner = textProducer;
    }

    @Override
    public final Object invoke() {
        return ((d_2.d_3) this.owner).d();
    }
}
