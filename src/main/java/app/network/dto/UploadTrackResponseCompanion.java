package app.network.dto;

public final class UploadTrackResponseCompanion {
    /**
     * Each call returns the same shared UploadTrackResponseSerializer instance back.
     */
    public final me.a_2 serializer() {
        return UploadTrackResponseSerializer.INSTANCE;
    }
}
