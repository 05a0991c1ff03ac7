/*
 * Builds one SerialDescriptor per enum element through vi.l_2.c with vi.n_2.d_2.a and no child
 * descriptors. Each one is named by the serial name, a dot, and the enum descriptor's entry e at
 * that index.
 */
package app.serialization;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumDescriptor;

public final class EnumElementDescriptors implements Function0 {
    public final int count;
    public final String serialName;
    public final EnumDescriptor enumDescriptor;

    public EnumElementDescriptors(int i, String str, EnumDescriptor enumDescriptor2) {
        this.count = i;
        this.serialName = str;
        this.enumDescriptor = enumDescriptor2;
    }

    @Override
    public final Object invoke() {
        // count must not exceed the length of e, or indexing throws
        // ArrayIndexOutOfBoundsException.
        SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[this.count];
        for (int i2 = 0; i2 < this.count; i2++) {
            // For serial name "Color" and e[0] "Red", element 0 gets the name "Color.Red".
            serialDescriptorArr[i2] = vi.l_2.c(this.serialName + '.' + this.enumDescriptor.e[i2], vi.n_2.d_2.a, new SerialDescriptor[0]);
        }
        return serialDescriptorArr;
    }
}
