package app.network.dto;

public final class NearbyGamesResponseCompanion {
    /**
     * Returns the one shared NearbyGamesResponseSerializer; callers all get the same object.
     */
    public final me.a_2 serializer() {
        return NearbyGamesResponseSerializer.INSTANCE;
    }
}
