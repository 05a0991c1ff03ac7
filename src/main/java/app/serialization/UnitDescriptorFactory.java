/*
 * Each invoke builds a descriptor named kotlin.Unit through vi.l_2.b. It passes vi.n_2.d_2.a, no
 * child descriptors, and a UnitDescriptorBuilder wrapping the stored owner.
 */
package app.serialization;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class UnitDescriptorFactory implements Function0 {
    public final SliderLambdaHost owner;

    public UnitDescriptorFactory(SliderLambdaHost sliderLambdaHost) {
        this.owner = sliderLambdaHost;
    }

    @Override
    public final Object invoke() {
        return vi.l_2.b("kotlin.Unit", vi.n_2.d_2.a, new SerialDescriptor[0], new UnitDescriptorBuilder(this.owner));
    }
}
