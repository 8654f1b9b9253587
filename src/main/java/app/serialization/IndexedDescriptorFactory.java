/*
 * Builds, on each invoke, a fresh array of size object-kind descriptors with no elements, one per
 * position. Each is named after the base name and the enum descriptor's element name at that
 * index.
 */
package app.serialization;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class IndexedDescriptorFactory implements Function0 {
    public final String baseName;
    public final kotlinx.serialization.internal.EnumDescriptor names;
    public final int size;

    public IndexedDescriptorFactory(int i, String str, kotlinx.serialization.internal.EnumDescriptor names) {
        this.size = i;
        this.baseName = str;
        this.names = names;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.size;
        SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[i];
        for (int i2 = 0; i2 < i; i2++) {
            // Example: base name Color with element 0 named RED gives Color.RED. Indices run from
            // 0 to size minus 1, so names must hold at least size elements, and a negative size
            // throws NegativeArraySizeException.
            serialDescriptorArr[i2] = kotlinx.serialization.descriptors.SerialDescriptorsKt.buildSerialDescriptor(this.baseName + "." + this.names.getElementName(i2), kotlinx.serialization.descriptors.StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> kotlin.Unit.INSTANCE);
        }
        return serialDescriptorArr;
    }
}
