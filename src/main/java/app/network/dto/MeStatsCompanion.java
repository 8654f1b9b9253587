/*
 * Returns the shared MeStatsSerializer instance, the same object on every call.
 */
package app.network.dto;

public class MeStatsCompanion {
    public kotlinx.serialization.KSerializer<MeStats> serializer() {
        return MeStatsSerializer.INSTANCE;
    }
}
