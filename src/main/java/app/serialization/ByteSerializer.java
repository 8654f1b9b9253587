package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ByteSerializer implements me.a_2 {
    public static final qe.w0_2 descriptor = new qe.w0_2("kotlin.Byte", oe.d_2.i);
    public static final ByteSerializer INSTANCE = new ByteSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        // Accepts any Number. byteValue keeps only the low 8 bits, so 300 is written as 44.
        encoder.d(((Number) obj).byteValue());
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        return Byte.valueOf(decoder.x());
    }
}
