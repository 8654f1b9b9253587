/*
 * Reads the serializer from CellOwner's lazySerializer holder and casts it to the typed interface.
 */
package app.network.dto;

public class CellOwnerCompanion {
    public kotlinx.serialization.KSerializer<CellOwner> serializer() {
        return (kotlinx.serialization.KSerializer<CellOwner>) CellOwner.lazySerializer.getValue();
    }
}
