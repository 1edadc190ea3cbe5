/*
 * Shows hadith categories as rows, each with an inner list of that category's hadiths, and reports
 * user actions to a HadithCategoryListener. A category has two separate flags. "Enabled" marks the
 * single focused category: it is tracked in expandedStates and changes the row's styling and
 * controls. "Expanded" controls whether the inner list is shown, animated through ExpandHelper.
 * Tapping a row calls toggleCategory, tapping the unfold text animates the inner list, and tapping
 * a hadith or the show-all icon sends hadith ids up through the callback. A long press opens a
 * rename dialog. Each view holder shares the adapter's context, categories list, callback and
 * expandedHeight.
 */
package adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prayer.ExpandHelper;
import click.ClickDebouncer;
import app.ui.insets.InsetsUtils;

import com.brarobex.R;
import com.brarobex.data.entity.Hadith;
import com.brarobex.data.entity.HadithSection;

import java.util.ArrayList;
import java.util.List;


/**
 * HadithCategoryAdapter - адаптер для категорий хадисов
 * Позволяет переключать фокус на категории хадис
 * Редактировать категорию и выпадающий список категорий
 */
public class HadithCategoryAdapter extends RecyclerView.Adapter<HadithCategoryAdapter.CategoryViewHolder> {
	public interface HadithCategoryListener {
		void onCategoryRenamed(HadithSection category);

		void onHadithsChanged(ArrayList<Integer> visibleAyahs, int selectedCategoryNumber, int selectedAyahIndex);

		void onCategoryToggled();
	}

	private final Context context;
	/**
	 * This is the same list instance passed in by the caller. replaceCategories and removeCategory
	 * mutate it, so the caller sees those changes.
	 */
	private final List<HadithSection> categories;
	/**
	 * Keyed by adapter position and holds at most the one currently enabled category.
	 * toggleCategory keeps it that way, and removeCategory clears it because positions shift.
	 */
	private final SparseArray<HadithSection> expandedStates;
	/**
	 * -100 is a sentinel meaning "not yet measured". The first onExpanded in any holder records
	 * the unfold container's layout height here, and every holder then reports that value to
	 * ExpandHelper.
	 */
	private int expandedHeight;
	private final HadithCategoryListener callback;

	public HadithCategoryAdapter(Context context, List<HadithSection> categories, HadithCategoryListener callback) {
		this.context = context;
		this.categories = categories;
		this.callback = callback;
		expandedStates = new SparseArray<>();
		this.expandedHeight = -100;
	}

	/**
	 * Вставляем итемы
	 * @param parent - родительская view
	 * @param viewType
	 * @return - итемы
	 */

	@Override
	public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CategoryViewHolder(LayoutInflater.from(parent.getContext()), parent);
	}

	/**
	 * Вставляем даннные в итемы
	 * @param holder - итемы
	 * @param position - позиция итема
	 */
	@Override
	public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
		holder.hadithCountText.setText(String.valueOf(categories.get(position).getHadithCount()));
		holder.categoryNameText.setText(categories.get(position).getTitle());

		bindCategoryState(holder, position);
	}

	/**
	 * Связываем состояние категоррий
	 * При открытии/закрытии категории меняются цвета и доступные функции
	 * @param holder - итемы
	 * @param position - позиция итема
	 */
	private void bindCategoryState(CategoryViewHolder holder, int position) {
		HadithSection hadithSection = categories.get(position);
		// Every bind resets expanded to false, so a row that is rebound, for example after
		// notifyItemChanged from toggleCategory or updateHadiths, always shows its inner list
		// collapsed.
		hadithSection.setExpanded(false);

		// Enabled rows show the unfold block and use the active background, icon and name color.
		// Disabled rows hide the unfold block and use the inactive set.
		if (hadithSection.isEnabled()) {
			applyCategoryStyle(
					holder,
					View.VISIBLE,
					R.mipmap.category_active,
					R.mipmap.elips_active,
					context.getResources().getColor(R.color.hadith_favorite_focused)
			);
		} else {
			applyCategoryStyle(
					holder,
					View.GONE,
					R.mipmap.category_not_active,
					R.mipmap.elips_not_active,
					context.getResources().getColor(R.color.hadith_favorite_released)
			);
		}

		// Свернутая категория: высота по содержимому, список скрыт, фон и текст "развернуть"
		if (!hadithSection.isExpanded()) {
			holder.unfoldContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.hadithRecycler.setVisibility(View.GONE);
			holder.unfoldContainer.setBackground(context.getResources().getDrawable(R.mipmap.category_unfold));
			holder.unfoldText.setText(R.string.hadith_favorites_unfold);
		}

		holder.showAllIcon.setImageResource(hadithSection.getHadithCount() == 0 ? R.mipmap.show_category_empty : R.mipmap.show_category_with_content);
		// This runs after applyCategoryStyle, so an empty category hides the unfold text even when
		// it is enabled.
		holder.unfoldText.setVisibility(hadithSection.getHadithCount() == 0 ? View.GONE : View.VISIBLE);

		// The hadith count badge is sized from the row's measured width, which is only known after
		// layout.
		holder.fixArrowSize();
	}

	/**
	 * Связываем все возможные стили фона и текста при значении true/false
	 * При открытии/закрытии категории меняются цвета и доступные функции
	 * @param holder - итемы
	 * @param hadithCountContainerVisibility - видимость блока и кнопки развернуть/свернуть
	 * @param bg - фоновое изображении
	 * @param hadithCountIconResource- иконка выбранной категории хадиса
	 * @param categoryNameTextColor - цвет текста выбранной категории хадиса
	 */
	private void applyCategoryStyle(CategoryViewHolder holder, int hadithCountContainerVisibility, int bg,
	                                int hadithCountIconResource, int categoryNameTextColor) {
		holder.unfoldContainer.setVisibility(hadithCountContainerVisibility);
		holder.dataContainer.setBackground(context.getResources().getDrawable(bg));
		holder.hadithCountIcon.setImageResource(hadithCountIconResource);
		holder.categoryNameText.setTextColor(categoryNameTextColor);
		holder.unfoldText.setVisibility(hadithCountContainerVisibility);
	}

	public List<HadithSection> getCategories() {
		return categories;
	}

	@Override
	public int getItemCount() {
		return categories == null ? 0 : categories.size();
	}

	public HadithSection getCategoryAt(int index) {
		if (categories.size() > index && index >= 0) {
			return categories.get(index);
		}
		return null;
	}

	public void collapseAll() {
		for (int i = 0; i < categories.size(); i++) {
			// Toggling an enabled category disables it and clears expandedStates, so after this
			// loop no category is enabled.
			if (categories.get(i).isEnabled()) toggleCategory(i);
		}
	}

	/**
	 * Переключаем категорию
	 * При открытии/закрытии категории меняются цвета и доступные функции
	 * @param position - позиция итема
	 */
	private void toggleCategory(int position) {
		// The callback is told before any state changes, on every toggle, including those made by
		// collapseAll.
		callback.onCategoryToggled();
		HadithSection selectedCategory = categories.get(position);
		selectedCategory.toggleEnabled();
		boolean select = selectedCategory.isEnabled();
		// When a category becomes enabled, every other category in expandedStates is disabled,
		// collapsed and redrawn, so only one stays focused. The map is then reset to hold just
		// this position.
		if (select) {
			for (int index = 0; index < expandedStates.size(); index++) {
				int otherIndex = expandedStates.keyAt(index);
				HadithSection otherCategory = expandedStates.get(otherIndex);
				if (otherCategory != selectedCategory) {
					otherCategory.setEnabled(false);
					otherCategory.setExpanded(false);
					expandedStates.remove(otherIndex);
					notifyItemChanged(otherIndex);
				}
			}
			expandedStates.clear();
			expandedStates.put(position, selectedCategory);
		} else {
			// Disabling the only focused category leaves nothing focused.
			expandedStates.clear();
		}

		// Rebinding this row reapplies its style through bindCategoryState and also collapses its
		// inner list.
		notifyItemChanged(position);
	}

	public void removeCategory(int position) {
		categories.remove(position);
		expandedStates.clear();
		notifyItemRemoved(position);
	}

	private HadithSection findByNumber(int number) {
		for (HadithSection section : categories) {
			if (section.getNumber() == number) {
				return section;
			}
		}
		return null;
	}

	public void updateHadiths(int number, List<Hadith> hadiths) {
		// The category is found by its number rather than its position, so the update reaches the
		// right row even if positions have shifted. An unknown number does nothing.
		HadithSection section = findByNumber(number);
		if (section != null) {
			section.setHadiths(hadiths);
			int position = categories.indexOf(section);
			notifyItemChanged(position);
		}
	}

	public void replaceCategories(List<HadithSection> categories) {
		// The list is copied into the existing instance rather than reassigning the field, because
		// the field is final and is shared with the caller.
		this.categories.clear();
		this.categories.addAll(categories);
		notifyDataSetChanged();
	}

	/**
	 * Управление аргументов категрии хадиса
	 */
	class CategoryViewHolder extends RecyclerView.ViewHolder implements ExpandHelper.SizeListener, ExpandHelper.StateListener {
		/**
		 * Структура фона итема/ активированного итема, название категории, счетчик хадис,
		 * иконка выбранной категории хадис, кнопка показа всех хадисов
		 */
		RelativeLayout dataContainer;
		TextView categoryNameText;
		RelativeLayout hadithCountContainer;
		TextView hadithCountText;
		ImageView hadithCountIcon;
		ImageView showAllIcon;

		/**
		 * Кнопка развернуть/свернуть
		 */
		TextView unfoldText;

		/**
		 * Часть итема с хадисами
		 */
		RecyclerView hadithRecycler;
		RelativeLayout unfoldContainer;
		LinearLayout itemLayout;

		private final ExpandHelper expandHelper;
		private final HadithElementAdapter elementAdapter;

		CategoryViewHolder(LayoutInflater inflater, ViewGroup parent) {
			super(inflater.inflate(R.layout.item_hadith_category, parent, false));
			bindViews(itemView);
			expandHelper = new ExpandHelper(this, this);
			elementAdapter = new HadithElementAdapter(null, this::onElementClick);

			hadithRecycler.setLayoutManager(new LinearLayoutManager(context));
			hadithRecycler.setAdapter(elementAdapter);
			// On a move gesture inside the inner list, the outer parent is asked not to intercept,
			// so the drag scrolls the hadith list instead of the category list. Returning false
			// lets every event continue to the inner RecyclerView as usual.
			hadithRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
				@Override
				public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
					int action = e.getAction();
					switch (action) {
						case MotionEvent.ACTION_MOVE:
							rv.getParent().requestDisallowInterceptTouchEvent(true);
							break;
					}
					return false;
				}

				@Override
				public void onTouchEvent(RecyclerView rv, MotionEvent e) {

				}

				@Override
				public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

				}
			});
			itemLayout.setOnLongClickListener(v -> onCategoryLongClick(v));
			itemLayout.setOnClickListener(v -> onCategoryClick(v));
			unfoldText.setOnClickListener(v -> onUnfoldClick(v));
		}

		@Override
		public int getExpandedHeight() {
			return expandedHeight;
		}

		@Override
		public int getMaxHeight() {
			// Caps the expanded inner list at 400 dp, converted to pixels for this context.
			return (int) InsetsUtils.dpToPx(400, context);
		}

		@Override
		public void onSizeAnimationEnd() {

		}

		@Override
		public void onCollapsed() {
			unfoldText.setText(R.string.hadith_favorites_unfold);
			unfoldContainer.setBackground(context.getResources().getDrawable(R.mipmap.category_unfold));
			hadithRecycler.setVisibility(View.GONE);

			// The inner adapter's data is dropped on collapse, and onUnfoldClick sets it again
			// before the next expansion.
			elementAdapter.clearHadiths();
		}

		@Override
		public void onExpanded() {
			// Only the first expansion records the height. Later expansions keep the stored value
			// even if the layout height changes.
			if (expandedHeight == -100) expandedHeight = unfoldContainer.getLayoutParams().height;
			unfoldText.setText(R.string.hadith_favorites_foldup);
			unfoldContainer.setBackground(ContextCompat.getDrawable(context, R.mipmap.category_unfold_full));
			hadithRecycler.setVisibility(View.VISIBLE);
		}

		@Override
		public void onStateAnimationEnd() {

		}

		/**
		 * При нажатии на итем
		 * @param view - итем
		 */
		private void onCategoryClick(View view) {
			// getAdapterPosition gives the row's current position, so the toggle stays correct
			// after items above it have been removed.
			toggleCategory(getAdapterPosition());
		}

		/**
		 * Раскрытие категории
		 * @param view - итем
		 */
		private void onUnfoldClick(View view) {
			HadithSection category = categories.get(getAdapterPosition());
			// The expanded flag is flipped first, so animateExpansion receives the new target
			// state. The hadiths are handed to the inner adapter on every tap, including collapse
			// taps.
			category.toggleExpanded();
			expandHelper.animateExpansion(unfoldContainer, category.isExpanded());
			elementAdapter.setHadiths(category.getHadiths());
		}

		/**
		 * Связываем view, Кнопка показать все хадисы
		 * @param view - итем
		 */
		void bindViews(View view) {
			dataContainer = view.findViewById(R.id.rlItemDataContainer);

			hadithCountText = view.findViewById(R.id.tvHadithCount);
			hadithCountIcon = view.findViewById(R.id.ivHadithCount);
			hadithCountContainer = view.findViewById(R.id.rlHadithCount);

			categoryNameText = view.findViewById(R.id.tvHadithCategoryName);

			showAllIcon = view.findViewById(R.id.ivHadithShowAll);

			unfoldText = view.findViewById(R.id.tvUnfoldText);

			hadithRecycler = view.findViewById(R.id.rvHadithRecyclerView);
			unfoldContainer = view.findViewById(R.id.rlUnfoldContainer);
			itemLayout = view.findViewById(R.id.llItem);

			//Кнопка показать все хадисы
			showAllIcon.setOnClickListener(new ClickDebouncer(v -> {
				// The show-all tap is wrapped in ClickDebouncer with an argument of 200, so that
				// repeated taps within that window are not all handled.
				showAllHadiths();
			}, 200));
		}

		void fixArrowSize() {
			final RelativeLayout container = dataContainer;
			container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself, so the badge is resized once per fixArrowSize
					// call rather than on every layout pass.
					container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					// The measured row width divided by 23.181818 gives a unit, and the badge is 3
					// units square with a -0.5 unit left margin. For example, a width of 510 px
					// gives a unit of 22 px, a 66 px badge and a -11 px margin.
					float dpu = container.getMeasuredWidth() / 23.181818f;
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hadithCountContainer.getLayoutParams();
					params.width = params.height = (int) (3f * dpu);
					params.setMargins((int) (-0.5f * dpu), 0, 0, 0);
					hadithCountContainer.setLayoutParams(params);
				}
			});
		}

		void onElementClick(int position) {
			// position is the tapped hadith's index within the inner list. It is passed along with
			// the ids of every hadith in this category, so the receiver can open the whole
			// category at that hadith. An empty category sends nothing.
			List<Hadith> hadiths = categories.get(getAdapterPosition()).getHadiths();
			if (hadiths == null || hadiths.isEmpty()) return;
			ArrayList<Integer> hadithIds = new ArrayList<>();
			for (Hadith hadith : hadiths) {
				hadithIds.add(hadith.getId());
			}
			callback.onHadithsChanged(hadithIds, categories.get(getAdapterPosition()).getNumber(), position);
		}

		public void showAllHadiths() {
			List<Hadith> hadiths = categories.get(getAdapterPosition()).getHadiths();
			if (hadiths == null || hadiths.isEmpty()) return;
			ArrayList<Integer> hadithIds = new ArrayList<>();
			for (Hadith hadith : hadiths) {
				hadithIds.add(hadith.getId());
			}
			// Same as onElementClick, but the start index is always 0, the category's first
			// hadith.
			callback.onHadithsChanged(hadithIds, categories.get(getAdapterPosition()).getNumber(), 0);
		}

		private boolean onCategoryLongClick(View v) {
			final int index = getAdapterPosition();
			// The category at position 0 cannot be renamed. Returning false leaves the long press
			// unconsumed.
			if (index == 0) return false;

			final EditText input = new EditText(context);
			input.setText(categoryNameText.getText().toString());
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
			.setTitle(R.string.hadith_favorites_category_name)
			.setView(input)
			.setPositiveButton(context.getResources().getString(R.string.action_save), (d, i) -> saveCategoryName(input, d, i))
			.setNegativeButton(context.getResources().getString(R.string.action_cancel), (d, i) -> ignoreCancel(d, i));
			builder.show();
			return true;
		}

		private void saveCategoryName(EditText input, DialogInterface dialog, int id) {
			// The title is written to the model, reported through onCategoryRenamed, and set
			// directly on the visible text, without notifying the adapter.
			categories.get(getAdapterPosition()).setTitle(input.getText().toString());
			callback.onCategoryRenamed(categories.get(getAdapterPosition()));
			categoryNameText.setText(input.getText().toString());
		}

		private static void ignoreCancel(DialogInterface d, int i) {
		}
	}
}
