/*
 * Returns the shared DeviceRegisterResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class DeviceRegisterResponseCompanion {
    public kotlinx.serialization.KSerializer<DeviceRegisterResponse> serializer() {
        return DeviceRegisterResponseSerializer.INSTANCE;
    }
}
