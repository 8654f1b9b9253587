package app.network.dto;

public final class PlayerStatusCompanion {
    /**
     * Reads the serializer held by PlayerStatus.lazySerializer and casts it to me.a_2.
     */
    public final me.a_2 serializer() {
        return (me.a_2) PlayerStatus.lazySerializer.getValue();
    }
}
