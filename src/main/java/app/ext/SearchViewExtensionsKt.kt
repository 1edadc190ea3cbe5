/*
 * SearchView helpers that expose typed text as a StateFlow and recolour the view's internal text
 * field.
 */
package app.ext

import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SearchView
import com.brarobex.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The flow starts at the empty string and follows every text change. Submits are consumed without
 * changing the value, and equal consecutive texts emit once. Replaces any existing query listener.
 */
fun SearchView.queryFlow(): StateFlow<String> {
    val stateFlow = MutableStateFlow("")
    this.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            return true.also {  }
        }

        override fun onQueryTextChange(newText: String): Boolean {
            return true.also {
                stateFlow.value = newText
            }
        }
    })

    return stateFlow
}

fun SearchView.setHintColor(@ColorInt hintColor: Int) {
    // search_src_text is the EditText inside the SearchView layout.
    with(findViewById<EditText>(R.id.search_src_text))
        { setHintTextColor(hintColor) }
}

fun SearchView.setQueryTextColor(@ColorInt textColor: Int) {
    with(findViewById<EditText>(R.id.search_src_text))
    { setTextColor(textColor) }
}
