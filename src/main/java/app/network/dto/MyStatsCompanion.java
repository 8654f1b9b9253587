/*
 * Returns MyStatsSerializer's shared instance, typed as the serializer for CellMyStats.
 */
package app.network.dto;

public class MyStatsCompanion {
    public kotlinx.serialization.KSerializer<CellMyStats> serializer() {
        return MyStatsSerializer.INSTANCE;
    }
}
