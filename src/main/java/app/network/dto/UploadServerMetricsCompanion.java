package app.network.dto;

public final class UploadServerMetricsCompanion {
    /**
     * Every call gets the same shared UploadServerMetricsSerializer instance back.
     */
    public final me.a_2 serializer() {
        return UploadServerMetricsSerializer.INSTANCE;
    }
}
