/*
 * Abstract data-binding base for the favorites content layout. It exposes the toolbar, the back,
 * edit and close buttons, the title, the search view, two RecyclerViews, a barrier and the root
 * ConstraintLayout as final fields, all supplied by a subclass through the constructor. The static
 * bind methods fetch the binding for an already inflated view through ViewDataBinding.bind with
 * the fragment_favorites_content layout id. When no component is given, they use the default
 * component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brarobex.R;

public abstract class FavoritesContentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView buttonBack;

  @NonNull
  public final AppCompatImageView buttonCloseEditing;

  @NonNull
  public final AppCompatImageView buttonCloseSearch;

  @NonNull
  public final AppCompatImageView buttonEdit;

  @NonNull
  public final RecyclerView favoritesRecyclerview;

  @NonNull
  public final AppCompatTextView favoritesTitle;

  /**
   * Declared as a plain View, so callers get no toolbar-specific API from this field.
   */
  @NonNull
  public final View favoritesToolbar;

  /**
   * A ConstraintLayout Barrier is a helper that draws nothing and only serves as a constraint
   * anchor.
   */
  @NonNull
  public final Barrier rightButtonsBarrier;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final SearchView searchView;

  protected FavoritesContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView buttonBack, AppCompatImageView buttonCloseEditing,
      AppCompatImageView buttonCloseSearch, AppCompatImageView buttonEdit,
      RecyclerView favoritesRecyclerview, AppCompatTextView favoritesTitle,
      View favoritesToolbar, Barrier rightButtonsBarrier, ConstraintLayout rootLayout,
      RecyclerView searchRecyclerView, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonCloseEditing = buttonCloseEditing;
    this.buttonCloseSearch = buttonCloseSearch;
    this.buttonEdit = buttonEdit;
    this.favoritesRecyclerview = favoritesRecyclerview;
    this.favoritesTitle = favoritesTitle;
    this.favoritesToolbar = favoritesToolbar;
    this.rightButtonsBarrier = rightButtonsBarrier;
    this.rootLayout = rootLayout;
    this.searchRecyclerView = searchRecyclerView;
    this.searchView = searchView;
  }

  @NonNull
  public static FavoritesContentBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil's default component, which is null unless the app has set
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FavoritesContentBinding bind(@NonNull View view, Object component) {
    // The cast assumes the binding created for fragment_favorites_content is a
    // FavoritesContentBinding.
    return (FavoritesContentBinding)ViewDataBinding.bind(component, view, R.layout.fragment_favorites_content);
  }
}
