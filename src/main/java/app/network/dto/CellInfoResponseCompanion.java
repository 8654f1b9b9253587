/*
 * Returns the shared CellInfoResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class CellInfoResponseCompanion {
    public kotlinx.serialization.KSerializer<CellInfoResponse> serializer() {
        return CellInfoResponseSerializer.INSTANCE;
    }
}
