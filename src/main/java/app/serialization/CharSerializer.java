package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class CharSerializer implements me.a_2 {
    public static final qe.w0_2 descriptor = new qe.w0_2("kotlin.Char", oe.d_2.j);
    public static final CharSerializer INSTANCE = new CharSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        // Requires a Character. Unlike the numeric serializers, it does not accept other types
        // through Number.
        encoder.e(((Character) obj).charValue());
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        return Character.valueOf(decoder.f());
    }
}
