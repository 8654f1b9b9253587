/*
 * Serializer for the cd.w_2 wrapper, shared through INSTANCE, whose descriptor is built by
 * qe.q0_2.a from the name kotlin.ULong and the long serializer.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ULongSerializer implements me.a_2 {
    public static final qe.a0_2 descriptor = qe.q0_2.a("kotlin.ULong", LongSerializer.INSTANCE);
    public static final ULongSerializer INSTANCE = new ULongSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        long value = ((cd.w_2) obj).a;
        // The wrapper's raw long field a is passed unchanged to the encoder that j returns for the
        // descriptor; reading wraps the decoded long the same way.
        encoder.j(descriptor).n(value);
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        long value = decoder.s(descriptor).c();
        return new cd.w_2(value);
    }
}
