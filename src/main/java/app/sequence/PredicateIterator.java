/*
 * One-element look-ahead iterator with two modes chosen by the constructor. state is -1 when
 * nothing is computed, 1 when nextItem holds a ready element and 0 when the iterator is exhausted.
 * hasNext and next compute only from -1, and next resets the state to -1 after handing out the
 * item. Mode 0 walks a FilterSequence over mapped elements and yields each element the predicate
 * rejects. Mode 1 walks a TransformedSequence and yields elements until the first one its
 * transform rejects.
 */
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import u0.g0_2;

public final class PredicateIterator implements Iterator, rd.a_2 {
    public final int mode;
    public Object nextItem;
    public int state;
    public final Sequence source;
    public final Iterator iterator;

    public PredicateIterator(FilterSequence filterSequence) {
        mode = 0;
        this.source = filterSequence;
        // Mode 0 requires the filter's source to be a TransformedSequence, whose elements are
        // mapped by MappedIterator before the predicate sees them.
        this.iterator = new MappedIterator((TransformedSequence) filterSequence.source);
        this.state = -1;
    }

    public PredicateIterator(TransformedSequence transformedSequence) {
        mode = 1;
        this.source = transformedSequence;
        this.iterator = ((TransformedSequence)this.source).source.iterator();
        this.state = -1;
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                if (this.state == -1) {
                    computeTakeWhile();
                }
                return this.state == 1;
            default:
                if (this.state == -1) {
                    computeFilter();
                }
                return this.state == 1;
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                if (this.state == -1) {
                    computeTakeWhile();

                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object object1 = this.nextItem;
                // Clearing nextItem drops the reference, and resetting state makes the next
                // hasNext fetch a fresh element.
                this.nextItem = null;
                this.state = -1;
                return object1;
            default:
                if (this.state == -1) {
                    computeFilter();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object object2 = this.nextItem;
                this.nextItem = null;
                this.state = -1;
                return object2;
        }
    }

    @Override
    public final void remove() {
        switch(mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /** Skips elements the predicate accepts and keeps the first one it rejects. */
    public void computeTakeWhile() {
        FilterSequence sequence = (FilterSequence) this.source;
        // The loop resumes after the last rejected element on each call, so for the predicate x >
        // 2 over 1, 3, 0, 5 the items produced are 1, then 0.
        while (iterator.hasNext()) {
            Object nextObj = iterator.next();
            if (!(Boolean) ((g0_2) sequence.predicate).invoke(nextObj)) {
                this.nextItem = nextObj;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    /** Takes the next element only while the predicate still accepts it. */
    public void computeFilter() {
        // With no loop, the first rejected element ends iteration for good, because state 0 is
        // never reset; for x < 3 over 1, 2, 5, 1 only 1 and 2 are produced.
        if (iterator.hasNext()) {
            Object next = iterator.next();
            if ((Boolean) ((TransformedSequence) this.source).transform.invoke(next)) {
                this.state = 1;
                this.nextItem = next;
                return;
            }
        }
        this.state = 0;
    }
}
