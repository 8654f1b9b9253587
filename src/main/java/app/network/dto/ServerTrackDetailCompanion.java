/*
 * Returns the shared ServerTrackDetailSerializer instance, the same object on every call.
 */
package app.network.dto;

public class ServerTrackDetailCompanion {
    public kotlinx.serialization.KSerializer<ServerTrackDetail> serializer() {
        return ServerTrackDetailSerializer.INSTANCE;
    }
}
