/*
 * Singleton empty sequence: iterator returns a shared iterator, and drop returns EMPTY for any
 * count, including zero or negative.
 */
package app.sequence;

import dd.s_2;

import java.util.Iterator;

public final class EmptySequence implements Sequence, IterableSource {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return s_2.a;
    }

    @Override
    public final Sequence drop(int count) {
        return EMPTY;
    }
}
