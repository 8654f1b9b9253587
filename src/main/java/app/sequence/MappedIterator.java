/*
 * Applies the sequence's transform lazily, one element per next call, over an iterator taken from
 * the source once at construction; hasNext delegates directly and remove is always rejected.
 */
package app.sequence;

import java.util.Iterator;

public final class MappedIterator implements Iterator, rd.a_2 {
    public final TransformedSequence sequence;
    public final Iterator sourceIterator;

    public MappedIterator(TransformedSequence sequence) {
        this.sequence = sequence;
        this.sourceIterator = sequence.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return sourceIterator.hasNext();
    }

    @Override
    public final Object next() {
        return sequence.transform.invoke(sourceIterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
