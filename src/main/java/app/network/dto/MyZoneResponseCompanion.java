package app.network.dto;

public final class MyZoneResponseCompanion {
    /**
     * Always yields the single shared MyZoneResponseSerializer rather than a new one.
     */
    public final me.a_2 serializer() {
        return MyZoneResponseSerializer.INSTANCE;
    }
}
