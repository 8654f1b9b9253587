/*
 * Returns the shared CellRegionSerializer instance, the same object on every call.
 */
package app.network.dto;

public class CellRegionCompanion {
    public kotlinx.serialization.KSerializer<CellRegion> serializer() {
        return CellRegionSerializer.INSTANCE;
    }
}
