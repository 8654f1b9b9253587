package app.network.dto;

public final class YtGameCompanion {
    /**
     * Always returns the single shared YtGameSerializer instance, never a copy.
     */
    public final me.a_2 serializer() {
        return YtGameSerializer.INSTANCE;
    }
}
