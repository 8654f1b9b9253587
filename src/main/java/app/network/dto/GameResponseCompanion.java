/*
 * Returns the shared GameResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class GameResponseCompanion {
    public kotlinx.serialization.KSerializer<GameResponse> serializer() {
        return GameResponseSerializer.INSTANCE;
    }
}
