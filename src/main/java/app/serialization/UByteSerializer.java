/*
 * Serializer for the cd.r_2 wrapper, shared through INSTANCE, whose descriptor is built by
 * qe.q0_2.a from the name kotlin.UByte and the byte serializer.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class UByteSerializer implements me.a_2 {
    public static final qe.a0_2 descriptor = qe.q0_2.a("kotlin.UByte", ByteSerializer.INSTANCE);
    public static final UByteSerializer INSTANCE = new UByteSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        byte value = ((cd.r_2) obj).a;
        // The wrapper's raw byte field a is passed unchanged to the encoder that j returns for the
        // descriptor; reading wraps the decoded byte the same way.
        encoder.j(descriptor).d(value);
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        byte value = decoder.s(descriptor).x();
        return new cd.r_2(value);
    }
}
