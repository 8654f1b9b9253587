package app.network.dto;

public final class GameTerritoriesResponseCompanion {
    /**
     * Every call gets the same shared GameTerritoriesResponseSerializer instance back.
     */
    public final me.a_2 serializer() {
        return GameTerritoriesResponseSerializer.INSTANCE;
    }
}
