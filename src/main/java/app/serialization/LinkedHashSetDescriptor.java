/*
 * Collection-like descriptor around one element descriptor; a() always reports the fixed serial
 * name kotlin.collections.LinkedHashSet.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LinkedHashSetDescriptor extends CollectionLikeDescriptor {
    public LinkedHashSetDescriptor(SerialDescriptor serialDescriptor) {
        super(serialDescriptor);
    }

    @Override
    public final String a() {
        return "kotlin.collections.LinkedHashSet";
    }
}
