/*
 * Stateless serializer for Double values, shared through INSTANCE, that writes and reads one
 * primitive double.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DoubleSerializer implements kotlinx.serialization.KSerializer {
    /**
     * Shared descriptor with the serial name kotlin.Double and the primitive DOUBLE kind.
     */
    public static final kotlinx.serialization.internal.PrimitiveSerialDescriptor descriptor = new kotlinx.serialization.internal.PrimitiveSerialDescriptor("kotlin.Double", kotlinx.serialization.descriptors.PrimitiveKind.DOUBLE.INSTANCE);
    public static final DoubleSerializer INSTANCE = new DoubleSerializer();

    @Override // me.a_2
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // me.a_2
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        // Any Number is converted through doubleValue, so an Integer 3 is written as 3.0, and a
        // Long above 2^53 may lose precision.
        encoder.encodeDouble(((Number) obj).doubleValue());
    }

    @Override // me.a_2
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        return Double.valueOf(decoder.decodeDouble());
    }
}
