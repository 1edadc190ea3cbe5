package localrandom

import random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A thin wrapper around the current thread's [ThreadLocalRandom].
 */
public class ThreadLocalRandomSource : RandomSource() {

    /**
     * Returns the calling thread's instance, so the result should not be shared across threads.
     */
    override fun getImpl(): Random = ThreadLocalRandom.current()

    /**
     * from is inclusive and until is exclusive. from >= until throws IllegalArgumentException.
     */
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

}
