/*
 * Returns the shared UploadedTrackGameSerializer instance, the same object on every call.
 */
package app.network.dto;

public class UploadedTrackGameCompanion {
    public kotlinx.serialization.KSerializer<UploadedTrackGame> serializer() {
        return UploadedTrackGameSerializer.INSTANCE;
    }
}
