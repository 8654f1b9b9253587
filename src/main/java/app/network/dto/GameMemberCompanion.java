/*
 * Returns the shared GameMemberSerializer instance, the same object on every call.
 */
package app.network.dto;

public class GameMemberCompanion {
    public kotlinx.serialization.KSerializer<GameMember> serializer() {
        return GameMemberSerializer.INSTANCE;
    }
}
