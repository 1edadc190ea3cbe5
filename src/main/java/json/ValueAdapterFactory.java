package json;

import o8.e_2;

/**
 * Creates {@link ValueAdapter} instances.
 */
public interface ValueAdapterFactory {

    <T> ValueAdapter<T> create(e_2 gson, v8.a_2<T> type);
}
