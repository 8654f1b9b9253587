/*
 * Returns the shared CellLeaderboardEntrySerializer instance, the same object on every call.
 */
package app.network.dto;

public class CellLeaderboardEntryCompanion {
    public kotlinx.serialization.KSerializer<CellLeaderboardEntry> serializer() {
        return CellLeaderboardEntrySerializer.INSTANCE;
    }
}
