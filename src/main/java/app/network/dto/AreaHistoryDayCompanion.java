/*
 * Returns the shared AreaHistoryDaySerializer instance, the same object on every call.
 */
package app.network.dto;

public class AreaHistoryDayCompanion {
    public kotlinx.serialization.KSerializer<AreaHistoryDay> serializer() {
        return AreaHistoryDaySerializer.INSTANCE;
    }
}
