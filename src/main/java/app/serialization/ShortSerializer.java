package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ShortSerializer implements me.a_2 {
    public static final qe.w0_2 descriptor = new qe.w0_2("kotlin.Short", oe.d_2.o);
    public static final ShortSerializer INSTANCE = new ShortSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        // Accepts any Number. shortValue keeps only the low 16 bits, so 70000 is written as 4464.
        encoder.t(((Number) obj).shortValue());
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        return Short.valueOf(decoder.A());
    }
}
