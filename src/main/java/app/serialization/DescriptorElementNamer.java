/*
 * Maps an element index to a label that joins the descriptor's entry e at that index, ": ", and
 * a() of the element descriptor h(i).
 */
package app.serialization;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class DescriptorElementNamer implements Function1 {
    public final PluginGeneratedSerialDescriptor descriptor;

    public DescriptorElementNamer(PluginGeneratedSerialDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke(Object index) {
        // A non-Integer argument throws ClassCastException and null throws NullPointerException.
        // For example, if e[1] is "name" and h(1).a() returns "X", the result is "name: X".
        int i = (Integer) index;
        PluginGeneratedSerialDescriptor descriptor = this.descriptor;
        return descriptor.e[i] + ": " + descriptor.h(i).a();
    }
}
