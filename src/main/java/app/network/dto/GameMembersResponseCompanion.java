/*
 * Returns the shared GameMembersResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class GameMembersResponseCompanion {
    public kotlinx.serialization.KSerializer<GameMembersResponse> serializer() {
        return GameMembersResponseSerializer.INSTANCE;
    }
}
