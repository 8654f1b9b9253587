/*
 * Returns the shared NearbyGameSerializer instance, the same object on every call.
 */
package app.network.dto;

public class NearbyGameCompanion {
    public kotlinx.serialization.KSerializer<NearbyGame> serializer() {
        return NearbyGameSerializer.INSTANCE;
    }
}
