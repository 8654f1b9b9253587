/*
 * Models a GeoJSON LineString: a type string and a list of positions, each position a list of
 * numbers. Neither property has a default, so both must be present when decoding.
 */
package app.network.dto

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class GeoJsonLineString(
    val type: String,
    val coordinates: List<List<Double>>,
) {
    companion object : GeoJsonLineStringCompanion() {
        // serializer of "coordinates", created on first use
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ListSerializer(Double.serializer())) }
        )
    }
}
