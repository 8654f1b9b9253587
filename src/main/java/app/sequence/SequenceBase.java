package app.sequence;

/**
 * Declares nothing itself; all behaviour comes from x0.a_2.
 */
public abstract class SequenceBase extends x0.a_2 {
}
