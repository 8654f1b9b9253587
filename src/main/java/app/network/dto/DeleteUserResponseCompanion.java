/*
 * Returns the shared DeleteUserResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class DeleteUserResponseCompanion {
    public kotlinx.serialization.KSerializer<DeleteUserResponse> serializer() {
        return DeleteUserResponseSerializer.INSTANCE;
    }
}
