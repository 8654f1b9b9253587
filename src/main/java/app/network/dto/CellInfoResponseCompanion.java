package app.network.dto;

public final class CellInfoResponseCompanion {
    /**
     * Always returns the one shared CellInfoResponseSerializer instance, never a new one.
     */
    public final me.a_2 serializer() {
        return CellInfoResponseSerializer.INSTANCE;
    }
}
