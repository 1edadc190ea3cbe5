package app.calendar.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds one calendar row view; the adapters bind through itemView. */
class CalendarViewHolder(view: View) : RecyclerView.ViewHolder(view)
