package app.sequence;

import java.util.Iterator;

/**
 * kind picks the iterator: kind 0 uses transform as a predicate and stops at the first rejected
 * element, and any other kind maps every element through transform.
 */
public final class TransformedSequence implements Sequence {
    public final int kind;

    public final Sequence source;
    public final qd.c_2 transform;

    public TransformedSequence(Sequence source, qd.c_2 action2, int kind) {
        this.kind = kind;
        this.source = source;
        this.transform = action2;
    }

    @Override
    public final Iterator iterator() {
        return switch (kind) {
            case 0 -> new PredicateIterator(this);
            default -> new MappedIterator(this);
        };
    }

}
