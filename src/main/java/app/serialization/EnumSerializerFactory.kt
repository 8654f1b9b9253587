@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

/**
 * Serializer of an enum whose entries go on the wire under the given names, in values() order.
 */
object EnumSerializerFactory {
    fun <E : Enum<E>> create(serialName: String, values: Array<E>, names: Array<String?>, annotations: Array<Array<Annotation>?>): KSerializer<E> =
        createAnnotatedEnumSerializer(serialName, values, names, annotations, null)
}
