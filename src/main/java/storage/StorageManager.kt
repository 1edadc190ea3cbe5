/*
 * A factory for lazy values, memoized functions and caches, plus a compute entry point. Only the
 * signatures are declared here. Memoization, thread safety and recursion handling depend on the
 * implementing class.
 */
package storage

public interface StorageManager {

    public fun <T> createLazy(compute: () -> T): LazyValue<T>

    public fun <K, V> createMemoizedFunction(compute: (K) -> V): Matcher<K, V>

    public fun <K, V> createMemoizedFunctionWithNullableValues(compute: (K) -> V): Transform<K, V?>

    public fun <T> createLazyWithDefault(compute: () -> T, defaultValue: T): LazyValue<T>

    public fun <T> createRecursionTolerantLazy(
        compute: () -> T,
        onRecursionPrevention: (Boolean) -> T,
        onRecursiveCall: (T) -> Unit,
    ): LazyValue<T>

    public fun <K, V> createCache(): MemoizedCache<K, V>

    public fun <K, V> createMapCache(): MapCache<K, V>

    public fun <T> createValueSource(compute: () -> T): ValueSource<T>
    public fun <T> compute(compute: () -> T): T
}
