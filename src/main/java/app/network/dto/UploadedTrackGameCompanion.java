package app.network.dto;

public final class UploadedTrackGameCompanion {
    /**
     * Every call gets the same shared UploadedTrackGameSerializer instance back.
     */
    public final me.a_2 serializer() {
        return UploadedTrackGameSerializer.INSTANCE;
    }
}
