/*
 * Serializer for the cd.z_2 wrapper, shared through INSTANCE, whose descriptor is built by
 * qe.q0_2.a from the name kotlin.UShort and the short serializer.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class UShortSerializer implements me.a_2 {
    public static final qe.a0_2 descriptor = qe.q0_2.a("kotlin.UShort", ShortSerializer.INSTANCE);
    public static final UShortSerializer INSTANCE = new UShortSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        short value = ((cd.z_2) obj).a;
        // The wrapper's raw short field a is passed unchanged to the encoder that j returns for
        // the descriptor; reading wraps the decoded short the same way.
        encoder.j(descriptor).t(value);
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        short value = decoder.s(descriptor).A();
        return new cd.z_2(value);
    }
}
