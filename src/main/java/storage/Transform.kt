package storage

/**
 * A function that transforms an input of type [P] to an output of type [R].
 */
public interface Transform<in P, out R> : (P) -> R
