package app.network.dto;

public final class GameModerationResponseCompanion {
    /**
     * Every call gets the same shared GameModerationResponseSerializer instance back.
     */
    public final me.a_2 serializer() {
        return GameModerationResponseSerializer.INSTANCE;
    }
}
