/*
 * Collection-like descriptor around one element descriptor; a() always reports the fixed serial
 * name kotlin.collections.ArrayList.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ArrayListDescriptor extends CollectionLikeDescriptor {

    public ArrayListDescriptor(SerialDescriptor serialDescriptor) {
        super(serialDescriptor);
    }

    @Override
    public final String a() {
        return "kotlin.collections.ArrayList";
    }
}
