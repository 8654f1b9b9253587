package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class IntSerializer implements me.a_2 {
    public static final qe.w0_2 descriptor = new qe.w0_2("kotlin.Int", oe.d_2.m);
    public static final IntSerializer INSTANCE = new IntSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        // Accepts any Number. intValue truncates, so a Double of 2.9 is written as 2.
        encoder.l(((Number) obj).intValue());
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        return Integer.valueOf(decoder.v());
    }
}
