package json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Creates {@link ValueAdapter} instances.
 */
public interface ValueAdapterFactory {

    <T> ValueAdapter<T> create(Gson gson, TypeToken<T> type);
}
