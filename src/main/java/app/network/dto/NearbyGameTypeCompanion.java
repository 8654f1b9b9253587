/*
 * Reads the serializer from NearbyGameType's lazySerializer holder, then casts it to the typed
 * KSerializer interface.
 */
package app.network.dto;

public class NearbyGameTypeCompanion {
    public kotlinx.serialization.KSerializer<NearbyGameType> serializer() {
        return (kotlinx.serialization.KSerializer<NearbyGameType>) NearbyGameType.lazySerializer.getValue();
    }
}
