package app.network.dto;

public final class TrackRawPointCompanion {
    /**
     * Returns the one shared TrackRawPointSerializer; callers all get the same object.
     */
    public final me.a_2 serializer() {
        return TrackRawPointSerializer.INSTANCE;
    }
}
