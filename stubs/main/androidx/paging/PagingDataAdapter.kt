// Stand-in for androidx.paging:paging-runtime's PagingDataAdapter, which the registry here doesn't serve.
// Only the members the app calls; the paging itself is paging-common's PagingDataPresenter.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    private val presenter = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) = when (event) {
            is PagingDataEvent.Refresh -> refresh(event.previousList, event.newList)
            is PagingDataEvent.Prepend -> edge(0, event.oldPlaceholdersBefore, event.inserted.size + event.newPlaceholdersBefore, true)
            is PagingDataEvent.DropPrepend -> edge(0, event.oldPlaceholdersBefore + event.dropCount, event.newPlaceholdersBefore, true)
            is PagingDataEvent.Append -> edge(event.startIndex, event.oldPlaceholdersAfter, event.inserted.size + event.newPlaceholdersAfter, false)
            is PagingDataEvent.DropAppend -> edge(event.startIndex, event.dropCount + event.oldPlaceholdersAfter, event.newPlaceholdersAfter, false)
        }
    }

    /** The head (or, from [start], the tail) of the list went from [old] to [new] rows. */
    private fun edge(start: Int, old: Int, new: Int, head: Boolean) {
        val kept = minOf(old, new)
        val at = if (head) 0 else start + kept
        if (new > old) notifyItemRangeInserted(at, new - old) else if (old > new) notifyItemRangeRemoved(at, old - new)
        if (kept > 0) notifyItemRangeChanged(if (head) new - kept else start, kept)
    }

    private fun refresh(old: PlaceholderPaddedList<T>, new: PlaceholderPaddedList<T>) {
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int) = same(o, n, diffCallback::areItemsTheSame)
            override fun areContentsTheSame(o: Int, n: Int) = same(o, n, diffCallback::areContentsTheSame)
            private fun same(o: Int, n: Int, test: (T, T) -> Boolean): Boolean {
                val a = old.at(o)
                val b = new.at(n)
                return if (a == null || b == null) a == null && b == null else test(a, b)
            }
        }).dispatchUpdatesTo(this)
    }

    private fun PlaceholderPaddedList<T>.at(index: Int): T? =
        if (index < placeholdersBefore || index >= placeholdersBefore + dataCount) null else getItem(index - placeholdersBefore)

    /** Presents [pagingData], replacing the one shown; suspends while it is being collected. */
    suspend fun submitData(pagingData: PagingData<T>) = presenter.collectFrom(pagingData)

    /** The item at [position] (null for a placeholder); tells the pager which rows are seen. */
    protected fun getItem(position: Int): T? = presenter[position]

    override fun getItemCount() = presenter.size
}
