/*
 * Gathers the descriptors of the generated serializer's type-parameter serializers and hands them
 * to TypeParameterUtils.create. create receives null when either the serializer or its array is
 * missing.
 */
package app.serialization;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class TypeParameterDescriptors implements Function0 {

    public final PluginGeneratedSerialDescriptor descriptor;

    public TypeParameterDescriptors(PluginGeneratedSerialDescriptor generatedSerialDescriptor) {
        this.descriptor = generatedSerialDescriptor;
    }

    @Override
    public final Object invoke() {
        KSerializer[] typeParametersSerializers;
        GeneratedSerializer generatedSerializer = this.descriptor.b;
        List arrayList = null;
        // A missing generated serializer and a null array both leave the list null. An empty array
        // instead gives an empty list, so create sees these as distinct cases.
        if (generatedSerializer != null && (typeParametersSerializers = generatedSerializer.typeParametersSerializers()) != null) {
            // The list is presized to the array length, and descriptors keep the same order as the
            // serializer array.
            ArrayList arrayList2 = new ArrayList(typeParametersSerializers.length);
            for (KSerializer descriptor : typeParametersSerializers) {
                arrayList2.add(descriptor.getDescriptor());
            }
            arrayList = arrayList2;
        }
        return TypeParameterUtils.create(arrayList);
    }
}
