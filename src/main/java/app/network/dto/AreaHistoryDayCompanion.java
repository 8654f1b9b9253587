package app.network.dto;

public final class AreaHistoryDayCompanion {
    /**
     * Always yields the single shared AreaHistoryDaySerializer rather than a new one.
     */
    public final me.a_2 serializer() {
        return AreaHistoryDaySerializer.INSTANCE;
    }
}
