package app.network.dto;

public final class ServerTrackMetaCompanion {
    /**
     * Always returns the one shared ServerTrackMetaSerializer instance, never a new one.
     */
    public final me.a_2 serializer() {
        return ServerTrackMetaSerializer.INSTANCE;
    }
}
