package app.network.dto;

public final class NearbyGameTypeCompanion {
    /**
     * Reads the serializer held by NearbyGameType.lazySerializer and casts it to me.a_2.
     */
    public final me.a_2 serializer() {
        return (me.a_2) NearbyGameType.lazySerializer.getValue();
    }
}
