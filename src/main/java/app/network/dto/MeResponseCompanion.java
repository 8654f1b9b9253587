/*
 * Returns the shared MeResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class MeResponseCompanion {
    public kotlinx.serialization.KSerializer<MeResponse> serializer() {
        return MeResponseSerializer.INSTANCE;
    }
}
