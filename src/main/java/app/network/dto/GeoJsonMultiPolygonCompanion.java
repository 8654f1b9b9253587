/*
 * Returns the shared GeoJsonMultiPolygonSerializer instance, the same object on every call.
 */
package app.network.dto;

public class GeoJsonMultiPolygonCompanion {
    public kotlinx.serialization.KSerializer<GeoJsonMultiPolygon> serializer() {
        return GeoJsonMultiPolygonSerializer.INSTANCE;
    }
}
