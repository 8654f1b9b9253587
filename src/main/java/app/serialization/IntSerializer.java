/*
 * Stateless serializer for Integer values, shared through INSTANCE, that writes and reads one
 * primitive int.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class IntSerializer implements kotlinx.serialization.KSerializer {
    /**
     * Shared descriptor with the serial name kotlin.Int and the primitive INT kind.
     */
    public static final kotlinx.serialization.internal.PrimitiveSerialDescriptor descriptor = new kotlinx.serialization.internal.PrimitiveSerialDescriptor("kotlin.Int", kotlinx.serialization.descriptors.PrimitiveKind.INT.INSTANCE);
    public static final IntSerializer INSTANCE = new IntSerializer();

    @Override // me.a_2
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // me.a_2
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        // Any Number is narrowed through intValue, so a Long 4294967297 is written as 1 and a
        // Double 2.9 as 2.
        encoder.encodeInt(((Number) obj).intValue());
    }

    @Override // me.a_2
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        return Integer.valueOf(decoder.decodeInt());
    }
}
