package app.network.dto;

public final class PlayerRoleCompanion {
    /**
     * Reads the serializer held by PlayerRole.lazySerializer and casts it to me.a_2.
     */
    public final me.a_2 serializer() {
        return (me.a_2) PlayerRole.lazySerializer.getValue();
    }
}
