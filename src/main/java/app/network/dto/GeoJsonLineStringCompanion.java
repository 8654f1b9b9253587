/*
 * Returns the shared GeoJsonLineStringSerializer instance, the same object on every call.
 */
package app.network.dto;

public class GeoJsonLineStringCompanion {
    public kotlinx.serialization.KSerializer<GeoJsonLineString> serializer() {
        return GeoJsonLineStringSerializer.INSTANCE;
    }
}
