package app.network.dto;

public final class CellVisitCompanion {
    /**
     * Always returns the one shared CellVisitSerializer instance, never a copy.
     */
    public final me.a_2 serializer() {
        return CellVisitSerializer.INSTANCE;
    }
}
