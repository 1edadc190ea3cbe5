package storage

/**
 * A function from [P] to [R] that can also [test] an input.
 */
public interface Matcher<in P, out R> : (P) -> R {
    /**
     * A yes/no check on an input, separate from invoking it for a result.
     */
    public fun test(value: P): Boolean
}
