/*
 * Returns the shared GameTerritoriesResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class GameTerritoriesResponseCompanion {
    public kotlinx.serialization.KSerializer<GameTerritoriesResponse> serializer() {
        return GameTerritoriesResponseSerializer.INSTANCE;
    }
}
