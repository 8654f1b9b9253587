package app.network.dto;

public final class MyStatsCompanion {
    /**
     * Returns the single shared MyStatsSerializer each call; no new object is built.
     */
    public final me.a_2 serializer() {
        return MyStatsSerializer.INSTANCE;
    }
}
