/*
 * Returns the shared AreaHistoryResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class AreaHistoryResponseCompanion {
    public kotlinx.serialization.KSerializer<AreaHistoryResponse> serializer() {
        return AreaHistoryResponseSerializer.INSTANCE;
    }
}
