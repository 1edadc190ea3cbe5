/*
 * Provides a title and an asynchronously delivered string of items.
 */
package app.data;

import async.AsyncResult;

public interface ItemSource {
    void setListener(Listener listener);
    AsyncResult<String> getItems();
    String getTitle();

    interface Listener {}
}
