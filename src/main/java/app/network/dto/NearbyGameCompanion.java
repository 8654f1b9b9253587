package app.network.dto;

public final class NearbyGameCompanion {
    /**
     * Always returns the shared NearbyGameSerializer instance; no new object is built.
     */
    public final me.a_2 serializer() {
        return NearbyGameSerializer.INSTANCE;
    }
}
