/*
 * Stateless serializer for Byte values, shared through INSTANCE, that writes and reads one
 * primitive byte.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ByteSerializer implements kotlinx.serialization.KSerializer {
    /**
     * Shared descriptor with the serial name kotlin.Byte and the primitive BYTE kind.
     */
    public static final kotlinx.serialization.internal.PrimitiveSerialDescriptor descriptor = new kotlinx.serialization.internal.PrimitiveSerialDescriptor("kotlin.Byte", kotlinx.serialization.descriptors.PrimitiveKind.BYTE.INSTANCE);
    public static final ByteSerializer INSTANCE = new ByteSerializer();

    @Override // me.a_2
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // me.a_2
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        // Any Number is accepted and narrowed to its low 8 bits, so an Integer 300 is written as
        // 44.
        encoder.encodeByte(((Number) obj).byteValue());
    }

    @Override // me.a_2
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        return Byte.valueOf(decoder.decodeByte());
    }
}
