/*
 * Singleton dialog state for an open finish confirmation. Every ConfirmFinishOpen equals any
 * other, and its hash code and string are fixed, so it behaves as a constant value.
 */
package app.lanmera;

/**
 * Dialog state in which the finish confirmation is open.
 */
public final class ConfirmFinishOpen implements WalkDialog {
    public static final ConfirmFinishOpen INSTANCE = new ConfirmFinishOpen();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfirmFinishOpen)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -278741980;
    }

    public final String toString() {
        return "ConfirmFinishOpen";
    }
}
