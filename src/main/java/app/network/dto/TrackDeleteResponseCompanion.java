package app.network.dto;

public final class TrackDeleteResponseCompanion {
    /**
     * Always returns the one shared TrackDeleteResponseSerializer instance, never a new one.
     */
    public final me.a_2 serializer() {
        return TrackDeleteResponseSerializer.INSTANCE;
    }
}
