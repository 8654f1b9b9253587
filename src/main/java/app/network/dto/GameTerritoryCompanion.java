package app.network.dto;

public final class GameTerritoryCompanion {
    /**
     * Always returns the single shared GameTerritorySerializer instance, never a copy.
     */
    public final me.a_2 serializer() {
        return GameTerritorySerializer.INSTANCE;
    }
}
