/*
 * Returns the shared GamesListResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class GamesListResponseCompanion {
    public kotlinx.serialization.KSerializer<GamesListResponse> serializer() {
        return GamesListResponseSerializer.INSTANCE;
    }
}
