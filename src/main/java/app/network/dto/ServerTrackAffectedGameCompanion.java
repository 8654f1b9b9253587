/*
 * Returns the shared ServerTrackAffectedGameSerializer instance, the same object on every call.
 */
package app.network.dto;

public class ServerTrackAffectedGameCompanion {
    public kotlinx.serialization.KSerializer<ServerTrackAffectedGame> serializer() {
        return ServerTrackAffectedGameSerializer.INSTANCE;
    }
}
