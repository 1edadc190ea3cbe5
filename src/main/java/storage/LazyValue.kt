package storage

/**
 * Being invocable lets it act as a property delegate through getValue.
 */
public interface LazyValue<out T> : () -> T {
    /**
     * Returns `true` if a value for this [LazyValue] has been already computed.
     */
    public val isInitialized: Boolean
}
