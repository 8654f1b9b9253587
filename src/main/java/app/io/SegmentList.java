/*
 * Presents a ByteString array as a random-access list and carries an int directory array alongside
 * it. Membership queries reject other element types before running the generic search.
 */
package app.io;

import okio.ByteString;

import java.util.RandomAccess;

public final class SegmentList extends kotlin.collections.AbstractList implements RandomAccess {
    public final ByteString[] segments;
    public final int[]        directory;

    /**
     * Both arrays are kept by reference, so later changes to them show through the list.
     */
    public SegmentList(ByteString[] segments, int[] directory) {
        super();
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final int getSize() {
        return segments.length;
    }

    @Override
    public final boolean contains(Object element) {
        return element instanceof ByteString && super.contains((ByteString) element);
    }

    @Override
    public final Object get(int index) {
        return segments[index];
    }

    @Override
    public final int indexOf(Object element) {
        return element instanceof ByteString ? super.indexOf((ByteString) element) : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        return element instanceof ByteString ? super.lastIndexOf((ByteString) element) : -1;
    }
}
