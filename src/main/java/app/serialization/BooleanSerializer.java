package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class BooleanSerializer implements me.a_2 {
    public static final qe.w0_2 descriptor = new qe.w0_2("kotlin.Boolean", oe.d_2.h);
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();

    @Override // me.a_2
    public final SerialDescriptor d() {
        return descriptor;
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        // Casts straight to Boolean, so a null or non-Boolean value throws instead of being
        // converted.
        encoder.b(((Boolean) obj).booleanValue());
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        return Boolean.valueOf(decoder.d());
    }
}
