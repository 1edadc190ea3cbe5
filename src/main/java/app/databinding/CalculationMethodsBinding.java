/*
 * Gives typed access to the views of the calculation-methods layout and lets a FavoritesViewModel
 * be bound to it through the data-binding library. Callers get an instance from inflate, which
 * hands inflation to ViewDataBinding and casts the result, so the object returned must be a
 * concrete subclass that implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarobex.R;
import com.brarobex.page.favorites.FavoritesViewModel;

public abstract class CalculationMethodsBinding extends ViewDataBinding {
   public final AppCompatTextView titleCalculationMethod;
   public final AppCompatTextView calculationMethodInfo;
   public final LinearLayout cityAsrCalculationMethod;
   public final LinearLayout cityCalculationMethod;
   public final LinearLayout cityHighLatitudeAdjustments;
   protected FavoritesViewModel viewModel;

   /**
    * localFieldCount goes straight to ViewDataBinding. The five views arrive already found, in
    * method info, Asr, method, high-latitude, title order.
    */
   protected CalculationMethodsBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView calculationMethodInfo, LinearLayout cityAsrCalculationMethod, LinearLayout cityCalculationMethod, LinearLayout cityHighLatitudeAdjustments, AppCompatTextView titleCalculationMethod) {
      // Every view field is final and is set right after the base constructor returns, so none of
      // them changes after construction.
      super(bindingComponent, root, localFieldCount);
      this.calculationMethodInfo = calculationMethodInfo;
      this.cityAsrCalculationMethod = cityAsrCalculationMethod;
      this.cityCalculationMethod = cityCalculationMethod;
      this.cityHighLatitudeAdjustments = cityHighLatitudeAdjustments;
      this.titleCalculationMethod = titleCalculationMethod;
   }

   /**
    * Uses the app-wide default binding component, so calling this is the same as calling the
    * deprecated overload with DataBindingUtil.getDefaultComponent().
    */
   public static CalculationMethodsBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   /**
    * Inflates layout_calculation_methods with no parent and without attaching, so the caller must
    * add getRoot() to a hierarchy itself; the cast throws ClassCastException if inflation yields
    * some other binding type.
    */
   @Deprecated
   public static CalculationMethodsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
      return (CalculationMethodsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_calculation_methods, null, false, bindingComponent);
   }

   public abstract void setViewModel(FavoritesViewModel viewModel);
}
