package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarobex.R;
import com.brarobex.page.favorites.FavoritesViewModel;

/**
 * Data binding for the calculation methods layout. Subclasses implement setViewModel.
 */
public abstract class CalculationMethodsBinding extends ViewDataBinding {
   public final AppCompatTextView footerText;
   public final AppCompatTextView headerText;
   public final LinearLayout leftLayout;
   public final LinearLayout middleLayout;
   public final LinearLayout rightLayout;
   protected FavoritesViewModel viewModel;

   /**
    * localFieldCount goes straight to ViewDataBinding. The five views arrive already found, in
    * header, left, middle, right, footer order.
    */
   protected CalculationMethodsBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView headerText, LinearLayout leftLayout, LinearLayout middleLayout, LinearLayout rightLayout, AppCompatTextView footerText) {
      super(bindingComponent, root, localFieldCount);
      this.headerText = headerText;
      this.leftLayout = leftLayout;
      this.middleLayout = middleLayout;
      this.rightLayout = rightLayout;
      this.footerText = footerText;
   }

   public static CalculationMethodsBinding inflate(LayoutInflater inflater) {
      // Uses the default binding component currently set in DataBindingUtil.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static CalculationMethodsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
      // Inflates with no parent and no attach, so the root comes back detached. The cast assumes
      // this layout's binding is a CalculationMethodsBinding.
      return (CalculationMethodsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_calculation_methods, null, false, bindingComponent);
   }

   public abstract void setViewModel(FavoritesViewModel viewModel);
}
