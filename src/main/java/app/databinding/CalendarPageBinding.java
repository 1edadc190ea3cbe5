/*
 * Binds the calendar page layout by inflating calendar_page_fragment and looking up its table,
 * loading indicator and footer by id, throwing as soon as one of them is absent. Both inflate
 * overloads end in bind, so an instance exists only when all three views were found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.brarobex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarPageBinding implements ViewBinding {
   public final RelativeLayout contentView;
   public final TableLayout calendarTable;
   public final ProgressBar loadingIndicator;
   public final TextView footerText;
   /**
    * Same object as contentView, because bind passes the root RelativeLayout for both.
    */
   private final RelativeLayout rootView;

   private CalendarPageBinding(RelativeLayout rootView, RelativeLayout contentView, TableLayout calendarTable, ProgressBar loadingIndicator, TextView footerText) {
      this.rootView = rootView;
      this.contentView = contentView;
      this.calendarTable = calendarTable;
      this.loadingIndicator = loadingIndicator;
      this.footerText = footerText;
   }

   public static CalendarPageBinding bind(View view) {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout contentView = (RelativeLayout)view;
      // Holds the id of the view looked up last, reported if it is missing.
      int missingId = R.id.calendar_table;
      // Lookups run in a fixed order and stop at the first null; if the table and progress bar
      // exist but tv_footer_str does not, missingId names tv_footer_str when the throw is reached.
      TableLayout calendarTable = (TableLayout)ViewBindings.findChildViewById(view, R.id.calendar_table);
      if(calendarTable != null) {
         missingId = R.id.progressBarLoadingCalendar;
         ProgressBar loadingIndicator = (ProgressBar)ViewBindings.findChildViewById(view, R.id.progressBarLoadingCalendar);
         if(loadingIndicator != null) {
            missingId = R.id.tv_footer_str;
            TextView footerText = (TextView)ViewBindings.findChildViewById(view, R.id.tv_footer_str);
            if(footerText != null) {
               return new CalendarPageBinding(contentView, contentView, calendarTable, loadingIndicator, footerText);
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static CalendarPageBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CalendarPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Always inflated without attaching and added by hand afterwards, so bind receives the
      // page's own root in both cases; parent must be non-null when attachToParent is true, or
      // addView throws.
      View view = inflater.inflate(R.layout.calendar_page_fragment, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
