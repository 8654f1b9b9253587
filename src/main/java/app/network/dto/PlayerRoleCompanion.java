/*
 * Reads the serializer from PlayerRole's lazySerializer holder and casts it to the typed
 * interface.
 */
package app.network.dto;

public class PlayerRoleCompanion {
    public kotlinx.serialization.KSerializer<PlayerRole> serializer() {
        return (kotlinx.serialization.KSerializer<PlayerRole>) PlayerRole.lazySerializer.getValue();
    }
}
