package app.network.dto;

public final class GameMemberCompanion {
    /**
     * Always yields the single shared GameMemberSerializer rather than a new one.
     */
    public final me.a_2 serializer() {
        return GameMemberSerializer.INSTANCE;
    }
}
