package app.network.dto;

public final class DeviceRegisterResponseCompanion {
    /**
     * Returns the single shared DeviceRegisterResponseSerializer each call, never a copy.
     */
    public final me.a_2 serializer() {
        return DeviceRegisterResponseSerializer.INSTANCE;
    }
}
