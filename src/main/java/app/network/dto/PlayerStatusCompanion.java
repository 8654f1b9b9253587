/*
 * Reads the serializer from PlayerStatus's lazySerializer holder and casts it to the typed
 * interface.
 */
package app.network.dto;

public class PlayerStatusCompanion {
    public kotlinx.serialization.KSerializer<PlayerStatus> serializer() {
        return (kotlinx.serialization.KSerializer<PlayerStatus>) PlayerStatus.lazySerializer.getValue();
    }
}
