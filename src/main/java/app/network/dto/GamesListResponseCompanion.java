package app.network.dto;

public final class GamesListResponseCompanion {
    /**
     * Always returns the single shared GamesListResponseSerializer instance, never a copy.
     */
    public final me.a_2 serializer() {
        return GamesListResponseSerializer.INSTANCE;
    }
}
