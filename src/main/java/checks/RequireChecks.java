package checks;

/** kotlin's requireNotNull failure as decompiled Java bodies call it: fail(message) throws IllegalArgumentException. */
public final class RequireChecks {
    private RequireChecks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
