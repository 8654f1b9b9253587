/*
 * Stateless serializer for Float values, shared through INSTANCE, that writes and reads one
 * primitive float.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class FloatSerializer implements kotlinx.serialization.KSerializer {
    /**
     * Shared descriptor with the serial name kotlin.Float and the primitive FLOAT kind.
     */
    public static final kotlinx.serialization.internal.PrimitiveSerialDescriptor descriptor = new kotlinx.serialization.internal.PrimitiveSerialDescriptor("kotlin.Float", kotlinx.serialization.descriptors.PrimitiveKind.FLOAT.INSTANCE);
    public static final FloatSerializer INSTANCE = new FloatSerializer();

    @Override // me.a_2
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // me.a_2
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        // Any Number is converted through floatValue, so a Double 0.1 is written as the nearest
        // float, and an Integer above 2^24 may be rounded.
        encoder.encodeFloat(((Number) obj).floatValue());
    }

    @Override // me.a_2
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        return Float.valueOf(decoder.decodeFloat());
    }
}
