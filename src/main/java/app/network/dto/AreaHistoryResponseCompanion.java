package app.network.dto;

public final class AreaHistoryResponseCompanion {
    /**
     * Always returns the one shared AreaHistoryResponseSerializer instance, never a new one.
     */
    public final me.a_2 serializer() {
        return AreaHistoryResponseSerializer.INSTANCE;
    }
}
