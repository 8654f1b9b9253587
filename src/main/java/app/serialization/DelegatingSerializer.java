/*
 * Placeholder serializer that only reports one wrapped serializer as its single child. Asking for
 * its descriptor, serializing or deserializing throws IllegalStateException.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DelegatingSerializer implements ChildSerializersProvider {
    /**
     * The wrapped serializer, stored as given and never called by this class.
     */
    public final kotlinx.serialization.KSerializer serializer;

    public DelegatingSerializer(kotlinx.serialization.KSerializer serializer) {
        this.serializer = serializer;
    }

    @Override // app.serialization.ChildSerializersProvider
    public final kotlinx.serialization.KSerializer[] getChildSerializers() {
        // A new one-element array is built on each call, so changing it does not alter this
        // object.
        return new kotlinx.serialization.KSerializer[]{this.serializer};
    }

    @Override // me.a_2
    public final SerialDescriptor getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override // me.a_2
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        throw new IllegalStateException("unsupported");
    }

    @Override // me.a_2
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        throw new IllegalStateException("unsupported");
    }
}
