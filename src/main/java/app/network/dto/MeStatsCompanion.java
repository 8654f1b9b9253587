package app.network.dto;

public final class MeStatsCompanion {
    /**
     * Returns the single shared MeStatsSerializer each call; no new object is built.
     */
    public final me.a_2 serializer() {
        return MeStatsSerializer.INSTANCE;
    }
}
