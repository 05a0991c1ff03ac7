/*
 * Map-like descriptor built from a name and two descriptors, all passed unchanged to
 * MapLikeDescriptor, which supplies the behavior.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class MapDescriptor extends MapLikeDescriptor {
    public MapDescriptor(String str, SerialDescriptor serialDescriptor, SerialDescriptor serialDescriptor2) {
        super(str, serialDescriptor, serialDescriptor2);
    }
}
