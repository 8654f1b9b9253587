/*
 * Stateless serializer for Short values, shared through INSTANCE, that writes and reads one
 * primitive short.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ShortSerializer implements kotlinx.serialization.KSerializer {
    /**
     * Shared descriptor with the serial name kotlin.Short and the primitive SHORT kind.
     */
    public static final kotlinx.serialization.internal.PrimitiveSerialDescriptor descriptor = new kotlinx.serialization.internal.PrimitiveSerialDescriptor("kotlin.Short", kotlinx.serialization.descriptors.PrimitiveKind.SHORT.INSTANCE);
    public static final ShortSerializer INSTANCE = new ShortSerializer();

    @Override // me.a_2
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // me.a_2
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        // Any Number is narrowed to its low 16 bits through shortValue, so an Integer 70000 is
        // written as 4464.
        encoder.encodeShort(((Number) obj).shortValue());
    }

    @Override // me.a_2
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        return Short.valueOf(decoder.decodeShort());
    }
}
