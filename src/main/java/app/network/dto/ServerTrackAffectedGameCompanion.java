package app.network.dto;

public final class ServerTrackAffectedGameCompanion {
    /**
     * Returns the single shared ServerTrackAffectedGameSerializer each call, never a copy.
     */
    public final me.a_2 serializer() {
        return ServerTrackAffectedGameSerializer.INSTANCE;
    }
}
