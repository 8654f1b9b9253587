/*
 * Returns the shared ServerTracksListResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class ServerTracksListResponseCompanion {
    public kotlinx.serialization.KSerializer<ServerTracksListResponse> serializer() {
        return ServerTracksListResponseSerializer.INSTANCE;
    }
}
