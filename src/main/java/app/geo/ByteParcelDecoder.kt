package app.geo

import app.network.JsonConfig
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Turns GeoJSON MultiPolygon coordinates ([lng, lat] points) into the walk's polygonsJson: the
 * outer ring of each polygon as a list of [lat, lng] points.
 */
object ByteParcelDecoder {
    private val ringsSerializer = ListSerializer(ListSerializer(ListSerializer(Double.serializer())))

    fun decode(coordinates: List<List<List<List<Double>>>>): String =
        JsonConfig.json.encodeToString(
            ringsSerializer,
            coordinates.mapNotNull { polygon -> polygon.firstOrNull()?.map { listOf(it[1], it[0]) } },
        )
}
