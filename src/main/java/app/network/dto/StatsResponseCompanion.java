/*
 * Returns the shared StatsResponseSerializer instance, the same object on every call.
 */
package app.network.dto;

public class StatsResponseCompanion {
    public kotlinx.serialization.KSerializer<StatsResponse> serializer() {
        return StatsResponseSerializer.INSTANCE;
    }
}
