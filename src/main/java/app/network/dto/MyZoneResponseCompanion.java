/*
 * Returns the shared MyZoneResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class MyZoneResponseCompanion {
    public kotlinx.serialization.KSerializer<MyZoneResponse> serializer() {
        return MyZoneResponseSerializer.INSTANCE;
    }
}
