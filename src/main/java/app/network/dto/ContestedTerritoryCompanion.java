package app.network.dto;

public final class ContestedTerritoryCompanion {
    /**
     * Returns the single shared ContestedTerritorySerializer; callers all get the same object.
     */
    public final me.a_2 serializer() {
        return ContestedTerritorySerializer.INSTANCE;
    }
}
