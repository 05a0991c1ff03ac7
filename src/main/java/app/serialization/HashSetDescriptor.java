/*
 * Collection-like descriptor around one element descriptor; a() always reports the fixed serial
 * name kotlin.collections.HashSet.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class HashSetDescriptor extends CollectionLikeDescriptor {

    public HashSetDescriptor(SerialDescriptor serialDescriptor) {
        super(serialDescriptor);
    }

    @Override
    public final String a() {
        return "kotlin.collections.HashSet";
    }
}
