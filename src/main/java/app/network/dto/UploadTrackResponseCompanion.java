/*
 * Returns the shared UploadTrackResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class UploadTrackResponseCompanion {
    public kotlinx.serialization.KSerializer<UploadTrackResponse> serializer() {
        return UploadTrackResponseSerializer.INSTANCE;
    }
}
