/*
 * Serializer that can also list the serializers of its child elements.
 */
package app.serialization;

public interface ChildSerializersProvider extends kotlinx.serialization.KSerializer {
    kotlinx.serialization.KSerializer[] getChildSerializers();
}
