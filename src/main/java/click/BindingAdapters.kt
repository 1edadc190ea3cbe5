package click

import android.view.View

/**
 * The click adapters that the hand-written bindings call: each hands the view's clicks to the
 * layout's debouncer (a null debouncer clears the listener).
 */
object BindingAdapters {

    @JvmStatic
    fun bindClick(view: View, debouncer: ClickDebouncer?) = view.setOnClickListener(debouncer)

    @JvmStatic
    fun bindClickDebounce(view: View, debouncer: ClickDebouncer?) = view.setOnClickListener(debouncer)

    @JvmStatic
    fun bindDebouncer(view: View, debouncer: ClickDebouncer?) = view.setOnClickListener(debouncer)

    @JvmStatic
    fun bindPlayerButton(view: View, debouncer: ClickDebouncer?) = view.setOnClickListener(debouncer)

    @JvmStatic
    fun setClickDebouncer(view: View, debouncer: ClickDebouncer?) = view.setOnClickListener(debouncer)

    @JvmStatic
    fun setClickHandler(view: View, debouncer: ClickDebouncer?) = view.setOnClickListener(debouncer)

    @JvmStatic
    fun setClickSound(view: View, debouncer: ClickDebouncer?) = view.setOnClickListener(debouncer)
}
