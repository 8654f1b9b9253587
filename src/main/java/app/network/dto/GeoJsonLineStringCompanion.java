package app.network.dto;

public final class GeoJsonLineStringCompanion {
    /**
     * Always returns the shared GeoJsonLineStringSerializer instance; no new object is built.
     */
    public final me.a_2 serializer() {
        return GeoJsonLineStringSerializer.INSTANCE;
    }
}
