/*
 * Serializer for the cd.u_2 wrapper, shared through INSTANCE, whose descriptor is built by
 * qe.q0_2.a from the name kotlin.UInt and the int serializer.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class UIntSerializer implements me.a_2 {
    public static final qe.a0_2 descriptor = qe.q0_2.a("kotlin.UInt", IntSerializer.INSTANCE);
    public static final UIntSerializer INSTANCE = new UIntSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        int value = ((cd.u_2) obj).a;
        // The wrapper's raw int field a is passed unchanged to the encoder that j returns for the
        // descriptor; reading wraps the decoded int the same way.
        encoder.j(descriptor).l(value);
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        int value = decoder.s(descriptor).v();
        return new cd.u_2(value);
    }
}
