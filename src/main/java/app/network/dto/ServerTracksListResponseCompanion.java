package app.network.dto;

public final class ServerTracksListResponseCompanion {
    /**
     * Always yields the single shared ServerTracksListResponseSerializer rather than a new one.
     */
    public final me.a_2 serializer() {
        return ServerTracksListResponseSerializer.INSTANCE;
    }
}
