/*
 * Returns the shared GameTerritorySerializer instance, the same object on every call.
 */
package app.network.dto;

public class GameTerritoryCompanion {
    public kotlinx.serialization.KSerializer<GameTerritory> serializer() {
        return GameTerritorySerializer.INSTANCE;
    }
}
