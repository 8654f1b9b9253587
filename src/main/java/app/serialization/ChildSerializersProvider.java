package app.serialization;

/**
 * A serializer that can also list the serializers of its child elements.
 */
public interface ChildSerializersProvider extends me.a_2 {
    me.a_2[] getChildSerializers();
}
