/*
 * Collection-like descriptor around one element descriptor; a() always reports the fixed serial
 * name kotlin.Array.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ArrayDescriptor extends CollectionLikeDescriptor {

    public ArrayDescriptor(SerialDescriptor serialDescriptor) {
        super(serialDescriptor);
    }

    @Override
    public final String a() {
        return "kotlin.Array";
    }
}
