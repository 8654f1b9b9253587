package app.network.dto;

public final class CellOwnerCompanion {
    /**
     * Reads the serializer held by CellOwner.lazySerializer and casts it to me.a_2.
     */
    public final me.a_2 serializer() {
        return (me.a_2) CellOwner.lazySerializer.getValue();
    }
}
