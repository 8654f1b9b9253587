package app.sequence;

/**
 * Declares nothing itself; all behaviour comes from kotlin.collections.AbstractIterator.
 */
public abstract class SequenceBase extends kotlin.collections.AbstractIterator {
}
