/*
 * Stateless serializer for Character values, shared through INSTANCE, that writes and reads one
 * primitive char.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class CharSerializer implements kotlinx.serialization.KSerializer {
    /**
     * Shared descriptor with the serial name kotlin.Char and the primitive CHAR kind, used by
     * every call.
     */
    public static final kotlinx.serialization.internal.PrimitiveSerialDescriptor descriptor = new kotlinx.serialization.internal.PrimitiveSerialDescriptor("kotlin.Char", kotlinx.serialization.descriptors.PrimitiveKind.CHAR.INSTANCE);
    public static final CharSerializer INSTANCE = new CharSerializer();

    @Override // me.a_2
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // me.a_2
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        // Unlike the numeric serializers, only a Character is accepted; any other type fails the
        // cast, and null fails on unboxing.
        encoder.encodeChar(((Character) obj).charValue());
    }

    @Override // me.a_2
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        return Character.valueOf(decoder.decodeChar());
    }
}
