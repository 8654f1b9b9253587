package app.network.dto;

public final class StatsResponseCompanion {
    /**
     * Always returns the one shared StatsResponseSerializer instance, never a new one.
     */
    public final me.a_2 serializer() {
        return StatsResponseSerializer.INSTANCE;
    }
}
