/*
 * Stateless serializer for Boolean values, shared through INSTANCE, that writes and reads a single
 * primitive boolean through the encoder and decoder.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class BooleanSerializer implements kotlinx.serialization.KSerializer {
    /**
     * One descriptor, named kotlin.Boolean with the primitive BOOLEAN kind, is shared by every
     * use.
     */
    public static final kotlinx.serialization.internal.PrimitiveSerialDescriptor descriptor = new kotlinx.serialization.internal.PrimitiveSerialDescriptor("kotlin.Boolean", kotlinx.serialization.descriptors.PrimitiveKind.BOOLEAN.INSTANCE);
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();

    @Override // me.a_2
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // me.a_2
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        // A null value fails on unboxing, and a non-Boolean fails the cast.
        encoder.encodeBoolean(((Boolean) obj).booleanValue());
    }

    @Override // me.a_2
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        return Boolean.valueOf(decoder.decodeBoolean());
    }
}
