/*
 * Returns the shared ServerTrackMetaSerializer instance, the same object on every call.
 */
package app.network.dto;

public class ServerTrackMetaCompanion {
    public kotlinx.serialization.KSerializer<ServerTrackMeta> serializer() {
        return ServerTrackMetaSerializer.INSTANCE;
    }
}
