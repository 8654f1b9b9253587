/*
 * Base deserializer for collections. readCollection creates a builder, decodes each element
 * straight into it at an index offset by the builder's starting size, then turns the builder into
 * the result.
 */
package app.serialization;

import java.util.Iterator;

public abstract class AbstractCollectionSerializer implements kotlinx.serialization.KSerializer {
    public abstract Object buildResult(Object obj);

    public abstract Iterator collectionIterator(Object obj);

    public abstract Object createBuilder();

    public abstract int builderSize(Object obj);

    public abstract int nextIndex(Object obj);

    public abstract void readElement(kotlinx.serialization.encoding.CompositeDecoder compositeDecoder, int i, Object obj);

    public abstract Object toBuilder(Object obj);

    @Override // me.a_2
    public Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        return readCollection(decoder);
    }

    public final Object readCollection(kotlinx.serialization.encoding.Decoder decoder) {
        Object collection = createBuilder();
        // The size is read before decoding, so element indices land after any existing entries;
        // for example, with 3 entries, decoded index 0 is stored at position 3.
        int builderSize = builderSize(collection);
        kotlinx.serialization.encoding.CompositeDecoder compositeDecoder = decoder.beginStructure(getDescriptor());
        while (true) {
            int decodeElementIndex = compositeDecoder.decodeElementIndex(getDescriptor());
            // -1 marks the end of the structure; endStructure runs before buildResult, and an
            // empty collection ends on the first call.
            if (decodeElementIndex == -1) {
                compositeDecoder.endStructure(getDescriptor());
                return buildResult(collection);
            }
            readElement(compositeDecoder, builderSize + decodeElementIndex, collection);
        }
    }
}
