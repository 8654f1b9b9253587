package app.network.dto;

public final class GameResponseCompanion {
    /**
     * Each call returns the same shared GameResponseSerializer instance back.
     */
    public final me.a_2 serializer() {
        return GameResponseSerializer.INSTANCE;
    }
}
