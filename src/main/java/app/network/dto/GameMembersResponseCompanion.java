package app.network.dto;

public final class GameMembersResponseCompanion {
    /**
     * Each call returns the same shared GameMembersResponseSerializer instance back.
     */
    public final me.a_2 serializer() {
        return GameMembersResponseSerializer.INSTANCE;
    }
}
