/*
 * Shows city search results in a RecyclerView and hands each bound row, with the click listener,
 * to SearchResultViewHolder. New lists go through submitList into an AsyncListDiffer, which diffs
 * them off the main thread and then commits them and notifies this adapter. getItemCount and
 * getItem always read the differ's committed list.
 */
package app.citysearch

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class SearchResultAdapter(private val listener: OnItemClickListener) :
    RecyclerView.Adapter<SearchResultViewHolder>() {

    /**
     * Rows match by id, and a matched row is redrawn only when its name or isCalculated flag has
     * changed.
     */
    class DiffCallback : DiffUtil.ItemCallback<SearchResultData>() {
        override fun areItemsTheSame(
            oldItem: SearchResultData,
            newItem: SearchResultData,
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: SearchResultData,
            newItem: SearchResultData,
        ): Boolean = oldItem.name == newItem.name && oldItem.isCalculated == newItem.isCalculated
    }

    private val diffCallback = DiffCallback()
    private val differ = AsyncListDiffer(this, diffCallback)

    private val currentList: List<SearchResultData>
        get() = differ.currentList

    private fun getItem(position: Int): SearchResultData {
        return currentList[position]
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SearchResultViewHolder {
        return SearchResultViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    fun submitList(newList: List<SearchResultData>, commitCallback: Runnable?) {
        // toList gives a fresh list for non-empty input, so later edits to the caller's list
        // cannot reach the differ, and a resubmitted list is diffed again instead of being skipped
        // as the same instance.
        differ.submitList(newList.toList(), commitCallback)
    }

}
