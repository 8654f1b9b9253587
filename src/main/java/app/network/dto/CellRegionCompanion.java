package app.network.dto;

public final class CellRegionCompanion {
    /**
     * Returns the single shared CellRegionSerializer; callers all get the same object.
     */
    public final me.a_2 serializer() {
        return CellRegionSerializer.INSTANCE;
    }
}
