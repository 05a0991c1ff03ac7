/*
 * Builds an EnumDescriptor for the stored serial name, sized to the holder's enum values. It fills
 * the descriptor by calling j once per constant with its name() and false, in array order.
 */
package app.serialization;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumDescriptor;

public final class EnumDescriptorFactory implements Function0 {
    public final EnumHolder enumHolder;
    public final String serialName;

    public EnumDescriptorFactory(EnumHolder enumEntries, String str) {
        this.enumHolder = enumEntries;
        this.serialName = str;
    }

    @Override
    public final Object invoke() {
        EnumHolder enumHolder = this.enumHolder;
        Enum[] enumArr = enumHolder.values;
        // Capacity equals the number of constants; an empty values array gives capacity 0 and no j
        // calls.
        EnumDescriptor enumDescriptor = new EnumDescriptor(this.serialName, enumArr.length);
        for (Enum<?> name : enumArr) {
            enumDescriptor.j(name.name(), false);
        }
        return enumDescriptor;
    }
}
