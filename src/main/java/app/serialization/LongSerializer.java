package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LongSerializer implements me.a_2 {
    public static final qe.w0_2 descriptor = new qe.w0_2("kotlin.Long", oe.d_2.n);
    public static final LongSerializer INSTANCE = new LongSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        // Accepts any Number. longValue drops a Double's fraction, so 2.9 is written as 2.
        encoder.n(((Number) obj).longValue());
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        return Long.valueOf(decoder.c());
    }
}
