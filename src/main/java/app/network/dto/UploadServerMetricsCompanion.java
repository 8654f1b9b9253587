/*
 * Returns the shared UploadServerMetricsSerializer instance, the same object on every call.
 */
package app.network.dto;

public class UploadServerMetricsCompanion {
    public kotlinx.serialization.KSerializer<UploadServerMetrics> serializer() {
        return UploadServerMetricsSerializer.INSTANCE;
    }
}
