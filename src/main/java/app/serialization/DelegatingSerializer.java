package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Only exposes the wrapped serializer as its single child. The descriptor, encoding and decoding
 * all throw IllegalStateException.
 */
public final class DelegatingSerializer implements ChildSerializersProvider {
    public final me.a_2 serializer;

    public DelegatingSerializer(me.a_2 serializer) {
        this.serializer = serializer;
    }

    @Override // app.serialization.ChildSerializersProvider
    public final me.a_2[] getChildSerializers() {
        return new me.a_2[]{this.serializer};
    }

    @Override // me.a_2
    public final SerialDescriptor d() {
        throw new IllegalStateException("unsupported");
    }

    @Override // me.a_2
    public final void c(se.m_2 encoder, Object obj) {
        throw new IllegalStateException("unsupported");
    }

    @Override // me.a_2
    public final Object b(pe.b_2 decoder) {
        throw new IllegalStateException("unsupported");
    }
}
