/*
 * Returns the shared GameModerationResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class GameModerationResponseCompanion {
    public kotlinx.serialization.KSerializer<GameModerationResponse> serializer() {
        return GameModerationResponseSerializer.INSTANCE;
    }
}
