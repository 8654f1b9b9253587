package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class FloatSerializer implements me.a_2 {
    public static final qe.w0_2 descriptor = new qe.w0_2("kotlin.Float", oe.d_2.l);
    public static final FloatSerializer INSTANCE = new FloatSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        // Accepts any Number. floatValue rounds doubles, and ints above 2^24 may lose precision.
        encoder.i(((Number) obj).floatValue());
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        return Float.valueOf(decoder.C());
    }
}
