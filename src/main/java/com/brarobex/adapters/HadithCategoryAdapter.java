/*
 * Shows hadith favorite categories as rows that can be focused, renamed and unfolded to list their
 * hadiths. Taps go through onCategoryClick, which keeps at most one category recorded as focused
 * and asks RecyclerView to rebind the affected rows. onBindViewHolder then repaints each row from
 * its category's state through paintHolder. Unfolding is driven by AnimationActionProvider, which
 * calls back into the holder for target heights and for the view changes around each animation.
 */
package com.brarobex.adapters;

import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarobex.R;
import com.brarobex.entity.Hadith;
import com.brarobex.entity.HadithCategory;
import com.brarobex.model.AnimationActionProvider;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class HadithCategoryAdapter extends RecyclerView.Adapter<HadithCategoryAdapter.GroupViewHolder> {

    private List<HadithCategory> mHadithCategories;
    private Context mContext;
    /**
     * Focused categories keyed by adapter position. onCategoryClick leaves at most one entry here,
     * and the key is also the row to notify when that category loses focus.
     */
    private SparseArray<HadithCategory> mFocusedHadithCategories;
    private OnCategoryActionListener mOnCategoryActionListener;
    /**
     * Collapse height shared by every row. It holds NOT_DEFINED until the first expansion records
     * the container's layout height, and nothing resets it after that.
     */
    private int mNormalHeight;
    private static final int NOT_DEFINED = -100;
    /**
     * Same value as ViewGroup.LayoutParams.WRAP_CONTENT, so setting a height to it makes the
     * container size to its content.
     */
    private static final int WRAP_CONTENT_VALUE = -2;
    /**
     * Divisor for the row width in ellipseSizeCalculation; the count badge is three of these units
     * wide.
     */
    private static final float WEIGHT_SUM = 23.181818f;

    public HadithCategoryAdapter(Context context, List<HadithCategory> mHadithCategories,
                                 OnCategoryActionListener onCategoryActionListener) {
        this.mContext = context;
        this.mHadithCategories = mHadithCategories;
        this.mOnCategoryActionListener = onCategoryActionListener;
        this.mFocusedHadithCategories = new SparseArray<>();
        this.mNormalHeight = NOT_DEFINED;
    }


    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GroupViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder groupViewHolder, int i) {
        groupViewHolder.tvHadithCount.setText(String.valueOf(this.mHadithCategories.get(i).getHadithCount()));
        groupViewHolder.tvHadithCategoryName.setText(this.mHadithCategories.get(i).getTitle());
        paintHolder(groupViewHolder, i);
    }

    private void paintHolder(GroupViewHolder viewHolder, int position) {
        HadithCategory currentItem = mHadithCategories.get(position);
        // The flag is reset on every bind, so the check below always passes and a rebound or
        // recycled row always comes back collapsed.
        currentItem.setUnfolded(false);
        if(currentItem.isFocused()){
            applyPaintParams(viewHolder, View.VISIBLE, R.mipmap.category_active, R.mipmap.elips_active,
                    mContext.getResources().getColor(R.color.hadith_favorite_focused));
        }else {
            applyPaintParams(viewHolder, View.GONE, R.mipmap.category_not_active, R.mipmap.elips_not_active,
                    mContext.getResources().getColor(R.color.hadith_favorite_released));
        }

        if(!currentItem.isUnfolded()){
            viewHolder.rlUnfoldContainer.getLayoutParams().height = WRAP_CONTENT_VALUE;
            viewHolder.rvHadithRecyclerView.setVisibility(View.GONE);
            viewHolder.rlUnfoldContainer.setBackground(mContext.getResources().getDrawable(R.mipmap.category_unfold));
            viewHolder.tvUnfoldText.setText(R.string.hadith_favorite_unfold);
        }

        viewHolder.ivHadithShowAll.setImageResource(currentItem.getHadithCount() == 0 ?
                R.mipmap.show_category_empty : R.mipmap.show_category_with_content);

        // This runs after applyPaintParams and overrides its text visibility. A focused category
        // with zero hadiths shows the unfold container but hides the text, so it offers no way to
        // unfold.
        viewHolder.tvUnfoldText.setVisibility(currentItem.getHadithCount() == 0 ?
                View.GONE : View.VISIBLE);

        ellipseSizeCalculation(viewHolder);
    }

    private void applyPaintParams(GroupViewHolder viewHolder, int visibleStatus, int categoryBackground,
                                  int hadithCountBackground, int color){
        // Focused rows get VISIBLE and unfocused rows get GONE, for both the unfold container and
        // its text.
        viewHolder.rlUnfoldContainer.setVisibility(visibleStatus);
        viewHolder.rlItemDataContainer.setBackground(mContext.getResources().getDrawable(categoryBackground));
        viewHolder.ivHadithCount.setImageResource(hadithCountBackground);
        viewHolder.tvHadithCategoryName.setTextColor(color);
        viewHolder.tvUnfoldText.setVisibility(visibleStatus);
    }

    @Override
    public int getItemCount() {
        return mHadithCategories == null ? 0 : mHadithCategories.size();
    }

    public List<HadithCategory> getAllItems(){
        return mHadithCategories;
    }

    private HadithCategory getItemByCategoryId(int id){
        for (HadithCategory hadithCategory : mHadithCategories){
            if(hadithCategory.getId() == id){
                return hadithCategory;
            }
        }
        return null;
    }

    /**
     * Refills the list object the constructor received instead of replacing the reference, so
     * other code holding that list sees the new contents. Every row is then rebound.
     */
    public void updateCategories(List<HadithCategory> hadithCategories){
        mHadithCategories.clear();
        mHadithCategories.addAll(hadithCategories);
        notifyDataSetChanged();
    }

    public void updateHadithListInCategory(int categoryId, List<Hadith> hadiths){
        HadithCategory hadithCategory = getItemByCategoryId(categoryId);
        if(hadithCategory!=null){
            hadithCategory.setHadiths(hadiths);
            // Only that one row is rebound; an unknown id changes nothing.
            notifyItemChanged(mHadithCategories.indexOf(hadithCategory));
        }
    }

    public HadithCategory getItemByPos(int pos){
        // A negative or too-large position gives null instead of an exception.
        if(mHadithCategories.size() > pos && pos >= 0){
            return mHadithCategories.get(pos);
        }else return null;
    }

    public void removeItemByPos(int pos){
        mHadithCategories.remove(pos);
        // Keys are positions, and every row after pos moves up by one, so a stored key could name
        // the wrong row; the map is dropped instead.
        mFocusedHadithCategories.clear();
        notifyItemRemoved(pos);
    }

    public void setFirstElementEnabled(){
        // Acts exactly like a tap on row 0, so the listener is notified and focus is toggled, not
        // forced: on an already focused first row this unfocuses it.
        onCategoryClick(0);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder implements
            AnimationActionProvider.HeightGetter, AnimationActionProvider.OnAnimationListListener {

        @BindView(R.id.rlItemDataContainer)
        RelativeLayout rlItemDataContainer;
        @BindView(R.id.tvHadithCount)
        TextView tvHadithCount;
        @BindView(R.id.ivHadithCount)
        ImageView ivHadithCount;
        @BindView(R.id.rlHadithCount)
        RelativeLayout rlHadithCount;
        @BindView(R.id.tvHadithCategoryName)
        TextView tvHadithCategoryName;
        @BindView(R.id.ivHadithShowAll)
        ImageView ivHadithShowAll;
        @BindView(R.id.tvUnfoldText)
        TextView tvUnfoldText;
        @BindView(R.id.rvHadithRecyclerView)
        RecyclerView rvHadithRecyclerView;
        @BindView(R.id.rlUnfoldContainer)
        RelativeLayout rlUnfoldContainer;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        /**
         * Receives this holder as both the height source and the animation listener, so the
         * overrides below set the target heights and the view changes around each animation.
         */
        private AnimationActionProvider animationActionProvider;
        private HadithCategoryElementAdapter elementAdapter;

        GroupViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_hadith_category, parent, false));
            ButterKnife.bind(this, itemView);

            animationActionProvider = new AnimationActionProvider(this, this);

            elementAdapter = new HadithCategoryElementAdapter(null, (pos)->{
                onHadithChildClick(pos);
            });

            rvHadithRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            rvHadithRecyclerView.setAdapter(elementAdapter);
            RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                    // While a finger moves inside the nested list, the parent is told not to take
                    // over the gesture, so the inner list scrolls instead of the outer one.
                    // Returning false still lets the event reach the inner list.
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return false;
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean b) {

                }

                @Override
                public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                }
            };
            rvHadithRecyclerView.addOnItemTouchListener(onItemTouchListener);

            llItem.setOnLongClickListener(view -> {

                // The first category cannot be renamed; returning false leaves the long press
                // unconsumed.
                if(getAdapterPosition() == 0) return false;

                EditText editText = new EditText(mContext);
                editText.setText(tvHadithCategoryName.getText().toString());

                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.hadith_favorites_category_name)
                        .setView(editText)
                        .setPositiveButton(mContext.getResources().getString(R.string.action_save), (dialogInterface, i) -> {
                            // The position is read again when Save is pressed. The new title goes
                            // to the category the row holds at that moment, and the text view is
                            // updated directly without rebinding the row.
                            mHadithCategories.get(getAdapterPosition()).setTitle(editText.getText().toString());
                            mOnCategoryActionListener.onCategoryTitleChanged(mHadithCategories.get(getAdapterPosition()));
                            tvHadithCategoryName.setText(editText.getText().toString());
                        })
                        .setNegativeButton(mContext.getResources().getString(R.string.action_cancel), (dialogInterface, i) -> {

                        })
                        .show();

                return true;
            });

            // getAdapterPosition is read at click time, not captured here, because the holder is
            // reused for other positions.
            View.OnClickListener onClickListener = view -> onCategoryClick(getAdapterPosition());
            llItem.setOnClickListener(onClickListener);

            tvUnfoldText.setOnClickListener(view -> {
                HadithCategory currentHadithCategory = mHadithCategories.get(getAdapterPosition());
                // The unfolded flag is flipped first, so runAnimation receives the state the row
                // is moving to. The hadiths are handed to the nested adapter afterwards, and
                // update sends no change notification of its own.
                currentHadithCategory.switchUnfolded();
                animationActionProvider.runAnimation(rlUnfoldContainer, currentHadithCategory.isUnfolded());
                elementAdapter.update(currentHadithCategory.getHadiths());
            });
        }

        /**
         * Sends the ids of every hadith in this row's category, in list order, plus the position
         * of the tapped child. Nothing is sent when the category has no hadiths. Example: for
         * hadiths with ids 7, 9 and 12, a tap on the second child sends [7, 9, 12] and position 1.
         */
        void onHadithChildClick(int position){
            List<Hadith> hadiths = mHadithCategories.get(getAdapterPosition()).getHadiths();
            if(hadiths != null && !hadiths.isEmpty()){
                ArrayList<Integer> ids = new ArrayList<>();
                for(Hadith hadith : hadiths){
                    ids.add(hadith.getId());
                }
                mOnCategoryActionListener.onShowTargetCategoryHadithsClick(ids,
                        mHadithCategories.get(getAdapterPosition()).getId(), position);
            }
        }

        /**
         * Builds the same id list as onHadithChildClick but always opens at position 0. The view
         * binding class connects this method to the show-all image.
         */
        @OnClick(R.id.ivHadithShowAll)
        public void showAllClick(){
            List<Hadith> hadiths = mHadithCategories.get(getAdapterPosition()).getHadiths();
            if(hadiths != null && !hadiths.isEmpty()){
                ArrayList<Integer> ids = new ArrayList<>();
                for(Hadith hadith : hadiths){
                    ids.add(hadith.getId());
                }
                mOnCategoryActionListener.onShowTargetCategoryHadithsClick(ids,
                        mHadithCategories.get(getAdapterPosition()).getId(), 0);
            }
        }

        @Override
        public int getCollapseTargetHeight() {
            return mNormalHeight;
        }

        @Override
        public int getExpandTargetHeight() {
            // Expansion always targets 400 dp converted to pixels for this context, however many
            // hadiths the category has.
            return (int)AndroidUtils.dpToPx(400.0f, mContext);
        }

        @Override
        public void onStartExpandAction() {
            // Only the first expansion across all rows records the height; every later row reuses
            // it as its collapse target.
            if(mNormalHeight == NOT_DEFINED)
                mNormalHeight = rlUnfoldContainer.getLayoutParams().height;
            tvUnfoldText.setText(R.string.hadith_favorite_foldup);
            rlUnfoldContainer.setBackground(mContext.getResources().getDrawable(R.mipmap.category_unfold_full));
            rvHadithRecyclerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStartCollapseAction() {

        }

        @Override
        public void onEndCollapseAction() {
            tvUnfoldText.setText(R.string.hadith_favorite_unfold);
            rlUnfoldContainer.setBackground(mContext.getResources().getDrawable(R.mipmap.category_unfold));
            rvHadithRecyclerView.setVisibility(View.GONE);
            // Drops the nested list so a collapsed row holds no hadiths; the next unfold supplies
            // them again.
            elementAdapter.clear();
        }

        @Override
        public void onEndExpandAction() {

        }
    }

    /**
     * Toggles focus of the category at position. Example: row 2 is focused and row 5 is tapped.
     * Row 2 is unfocused, folded and rebound, the map becomes {5}, and row 5 is rebound as
     * focused. Tapping row 5 again empties the map and rebinds it as unfocused.
     */
    private void onCategoryClick(int position){
        mOnCategoryActionListener.onCategoryClick();
        HadithCategory currentHadithCategory = mHadithCategories.get(position);
        currentHadithCategory.switchFocus();

        if(currentHadithCategory.isFocused()) {

            for (int i = 0; i < mFocusedHadithCategories.size(); i++) {

                int currentKey = mFocusedHadithCategories.keyAt(i);
                HadithCategory category = mFocusedHadithCategories.get(currentKey);

                if (category != currentHadithCategory) {
                    category.setFocused(false);
                    category.setUnfolded(false);
                    mFocusedHadithCategories.remove(currentKey);
                    notifyItemChanged(currentKey);
                }
            }
            mFocusedHadithCategories.clear();
            mFocusedHadithCategories.put(position, currentHadithCategory);
        }else {
            mFocusedHadithCategories.clear();
        }
        notifyItemChanged(position);
    }

    /**
     * Callbacks to the hosting screen: opening a category's hadiths at a given index, any category
     * tap, and a saved title.
     */
    public interface OnCategoryActionListener {
        void onShowTargetCategoryHadithsClick(ArrayList<Integer> hadithIds, int categoryId, int position);

        void onCategoryClick();

        void onCategoryTitleChanged(HadithCategory category);
    }

    private void ellipseSizeCalculation(GroupViewHolder holder){
        RelativeLayout container = holder.rlItemDataContainer;
        // Measured width is zero before layout, so the sizing waits for the next layout pass and
        // then removes itself so it runs only once. Each bind adds a new listener.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Example: a container 510 px wide gives blockSize 22, so the badge becomes 66 by
                // 66 px with a left margin of -11 px, which shifts it half a unit to the left.
                float blockSize = container.getMeasuredWidth() / WEIGHT_SUM;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.rlHadithCount.getLayoutParams();
                layoutParams.height = layoutParams.width = (int)(blockSize * 3);
                layoutParams.setMargins((int)(-1 * blockSize * 0.5), 0,0,0);
                holder.rlHadithCount.setLayoutParams(layoutParams);
            }
        });
    }

}
