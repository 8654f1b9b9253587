/*
 * List serializer over an element descriptor whose b method returns the serial name
 * kotlin.collections.ArrayList.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ArrayListSerializer extends qe.i0_2 {
    @Override // qe.i0_2
    public final String b() {
        return "kotlin.collections.ArrayList";
    }

    public ArrayListSerializer(SerialDescriptor elementDescriptor) {
        super(elementDescriptor);
    }
}
