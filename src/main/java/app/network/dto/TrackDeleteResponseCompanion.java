/*
 * Returns the shared TrackDeleteResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class TrackDeleteResponseCompanion {
    public kotlinx.serialization.KSerializer<TrackDeleteResponse> serializer() {
        return TrackDeleteResponseSerializer.INSTANCE;
    }
}
