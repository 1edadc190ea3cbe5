/*
 * Maps a class to one of four decisions through a single check.
 */
package json;

public interface AccessPolicy {
    Decision check(Class<?> clazz);

    enum Decision {
        ALLOW,
        INDECISIVE,
        BLOCK_INACCESSIBLE,
        BLOCK_ALL,
    }
}
