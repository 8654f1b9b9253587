/*
 * Returns the shared NearbyGamesResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class NearbyGamesResponseCompanion {
    public kotlinx.serialization.KSerializer<NearbyGamesResponse> serializer() {
        return NearbyGamesResponseSerializer.INSTANCE;
    }
}
