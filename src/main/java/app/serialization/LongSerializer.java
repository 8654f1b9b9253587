/*
 * Stateless serializer for Long values, shared through INSTANCE, that writes and reads one
 * primitive long.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LongSerializer implements kotlinx.serialization.KSerializer {
    /**
     * Shared descriptor with the serial name kotlin.Long and the primitive LONG kind.
     */
    public static final kotlinx.serialization.internal.PrimitiveSerialDescriptor descriptor = new kotlinx.serialization.internal.PrimitiveSerialDescriptor("kotlin.Long", kotlinx.serialization.descriptors.PrimitiveKind.LONG.INSTANCE);
    public static final LongSerializer INSTANCE = new LongSerializer();

    @Override // me.a_2
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // me.a_2
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        // Any Number is converted through longValue, so a Double 2.9 is written as 2 and an
        // Integer passes through unchanged.
        encoder.encodeLong(((Number) obj).longValue());
    }

    @Override // me.a_2
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        return Long.valueOf(decoder.decodeLong());
    }
}
