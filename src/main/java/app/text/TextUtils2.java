package app.text;

/**
 * Steps of a data class's hashCode: the running hash plus one field's hash, times the multiplier.
 */
public final class TextUtils2 {
    private TextUtils2() {
    }

    public static int hashStep(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    public static int combineHash(double value, int hash, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }
}
