package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DoubleSerializer implements me.a_2 {
    public static final qe.w0_2 descriptor = new qe.w0_2("kotlin.Double", oe.d_2.k);
    public static final DoubleSerializer INSTANCE = new DoubleSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        // Accepts any Number. doubleValue widens ints exactly, but longs above 2^53 may lose
        // precision.
        encoder.f(((Number) obj).doubleValue());
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        return Double.valueOf(decoder.F());
    }
}
