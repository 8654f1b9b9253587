package app.network.dto;

public final class CellLeaderboardEntryCompanion {
    /**
     * Always returns the one shared CellLeaderboardEntrySerializer instance, never a new one.
     */
    public final me.a_2 serializer() {
        return CellLeaderboardEntrySerializer.INSTANCE;
    }
}
