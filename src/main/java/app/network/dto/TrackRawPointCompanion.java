/*
 * Returns the shared TrackRawPointSerializer instance, the same object on every call.
 */
package app.network.dto;

public class TrackRawPointCompanion {
    public kotlinx.serialization.KSerializer<TrackRawPoint> serializer() {
        return TrackRawPointSerializer.INSTANCE;
    }
}
