package app.network.dto;

public final class ServerTrackDetailCompanion {
    /**
     * Returns the one shared ServerTrackDetailSerializer; callers all get the same object.
     */
    public final me.a_2 serializer() {
        return ServerTrackDetailSerializer.INSTANCE;
    }
}
