/*
 * A model descriptor that also exposes a Store.
 */
package owners

import app.model.descriptors.ModelDescriptor
import store.Store

interface StoreOwner : ModelDescriptor {
    val store: Store
}
