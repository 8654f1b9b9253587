/*
 * Returns the shared ContestedTerritorySerializer instance, the same object on every call.
 */
package app.network.dto;

public class ContestedTerritoryCompanion {
    public kotlinx.serialization.KSerializer<ContestedTerritory> serializer() {
        return ContestedTerritorySerializer.INSTANCE;
    }
}
