/*
 * Returns the shared CellVisitSerializer instance, the same object on every call.
 */
package app.network.dto;

public class CellVisitCompanion {
    public kotlinx.serialization.KSerializer<CellVisit> serializer() {
        return CellVisitSerializer.INSTANCE;
    }
}
