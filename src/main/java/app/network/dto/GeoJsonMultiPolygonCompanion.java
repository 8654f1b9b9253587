package app.network.dto;

public final class GeoJsonMultiPolygonCompanion {
    /**
     * Always yields the single shared GeoJsonMultiPolygonSerializer rather than a new one.
     */
    public final me.a_2 serializer() {
        return GeoJsonMultiPolygonSerializer.INSTANCE;
    }
}
