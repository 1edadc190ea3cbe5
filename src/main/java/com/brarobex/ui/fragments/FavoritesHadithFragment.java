/*
 * Shows the user's favorite hadith categories for the current locale in a swipeable list and keeps
 * them in a Room database. Each category and its saved hadith ids are loaded on an IO thread. The
 * ids are matched against the hadith list held by the host HadithMainActivity, and the results are
 * pushed into a HadithCategoryAdapter on the main thread. Creating, renaming or swiping away a
 * category writes to the database in the background. A create then reloads the whole list.
 * onViewCreated must run before any loading, because it builds the database and the locale code
 * that every query uses.
 */
package com.brarobex.ui.fragments;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarobex.R;
import com.brarobex.adapters.HadithCategoryAdapter;
import com.brarobex.callbacks.SwipeController;
import com.brarobex.callbacks.SwipeControllerActions;
import com.brarobex.data.database.room.AppDatabase;
import com.brarobex.data.database.room.HadithCategoryEntity;
import com.brarobex.data.database.room.HadithEntity;
import com.brarobex.entity.Hadith;
import com.brarobex.entity.HadithCategory;
import com.brarobex.model.themes.ThemeFabric;
import com.brarobex.ui.activity.HadithActivity;
import com.brarobex.ui.activity.HadithMainActivity;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FavoritesHadithFragment extends BaseFragment implements HadithCategoryAdapter.OnCategoryActionListener {

    /**
     * Keys under which onShowTargetCategoryHadithsClick puts the hadith id list, the category id
     * and the start position into the launch Intent.
     */
    public static final String CATEGORY_ID_INTENT = "category_id_intent";
    public static final String HADITH_LIST_INTENT = "hadith_list_intent";
    public static final String TARGET_POSITION_INTENT = "target_id_intent";

    public static FavoritesHadithFragment getNewInstance() {
        return new FavoritesHadithFragment();
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRvFavoriteGroups;
    @BindView(R.id.ivHadithBack)
    ImageView mIvHadithBack;
    @BindView(R.id.ivHadithClouds)
    ImageView mIvHadithClouds;

    /**
     * Created together with the adapter in initCategoryList, so it is null until the first
     * non-empty load.
     */
    private SwipeController mSwipeController;
    private HadithCategoryAdapter mFavoriteHadithAdapter;
    /**
     * Rebuilt on every onViewCreated; it stays null until then, which is what onResume checks.
     */
    AppDatabase db;
    /**
     * Locale code from the activity; every category query, insert, rename and delete is filtered
     * by it.
     */
    private String locationCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites_hadith, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupSystemBars(view);
        ButterKnife.bind(this, view);

        initBackgroundPicture();

        // These two must be set before initCategories, which onResume calls only once db is
        // non-null.
        locationCode = AndroidUtils.getLocaleCode(getActivity());
        db = Room.databaseBuilder(getActivity(),
                AppDatabase.class, "hadith_categories_database")
                .build();
    }

    private void setupSystemBars(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Pushes the create button above the navigation bar, since the layout now extends under
        // it.
        AndroidUtils.addSystemBottomMargin(view.findViewById(R.id.fabCreateNewCategory));
    }

    private void initBackgroundPicture() {
        Glide.with(this)
                .load(ThemeFabric.provideTheme(getActivity()).getHadithFavoritesBackground())
                .placeholder(R.mipmap.favorites_hadith_clouds)
                .into(mIvHadithClouds);
    }

    /**
     * Used only when the locale has no categories: it inserts one default category, and add then
     * reloads the list.
     */
    private void initGeneralCategory() {
        HadithCategoryEntity hadithCategory = new HadithCategoryEntity();
        hadithCategory.name = getString(R.string.hadith_favorites_general_item);
        hadithCategory.localization = locationCode;

        add(hadithCategory);
    }

    /**
     * Reloads all categories for the locale and their hadiths; skipped when the fragment is
     * detached.
     */
    public void initCategories() {
        if (getActivity() == null) {
            return;
        }

        db.getHadithCategoryDao().getHadithWithCategories(locationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<HadithCategoryEntity>>() {
                    @Override
                    public void onSuccess(@NonNull List<HadithCategoryEntity> hadithCategoryEntities) {
                        List<HadithCategory> hadithCategories = new ArrayList<>();
                        // With no stored categories nothing is shown yet; the inserted default
                        // category triggers a second pass that takes the else branch.
                        if (hadithCategoryEntities == null || hadithCategoryEntities.isEmpty()) {
                            initGeneralCategory();
                        } else {
                            for (HadithCategoryEntity entity : hadithCategoryEntities) {
                                HadithCategory category = new HadithCategory(null, entity.name, (int) entity.id);
                                hadithCategories.add(category);
                                // Each category starts its own hadith query, so hadiths are filled
                                // in one category at a time. The results come back through the
                                // main-thread scheduler, after this onSuccess has created or
                                // updated the adapter below.
                                initHadiths((int) entity.id);
                            }

                            // A rebuilt view has a fresh RecyclerView with no adapter, so the list
                            // is set up again. Otherwise the existing adapter gets the new list
                            // and scrolls to the last item, which is where a newly added category
                            // lands: with 3 items it scrolls to position 2.
                            if (mFavoriteHadithAdapter == null || mRvFavoriteGroups.getAdapter() != mFavoriteHadithAdapter) {
                                initCategoryList(hadithCategories);
                            } else {
                                updateCategoryList(hadithCategories);
                                mRvFavoriteGroups.scrollToPosition(mFavoriteHadithAdapter.getItemCount() - 1);
                            }
                            mFavoriteHadithAdapter.setFirstElementEnabled();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * Loads the hadith rows saved under one category and replaces that category's hadiths in the
     * adapter.
     */
    private void initHadiths(int categoryId) {
        if (getActivity() == null) {
            return;
        }

        db.getHadithDao().getHadithsById(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<HadithEntity>>() {
                    @Override
                    public void onSuccess(@NonNull List<HadithEntity> hadithEntities) {
                        mFavoriteHadithAdapter.updateHadithListInCategory(categoryId, getHadithList(hadithEntities));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * Keeps only entities whose id matches a hadith the activity holds. For example, stored ids 5
     * and 9 with only hadith 5 in the activity give a one-element list.
     */
    private List<Hadith> getHadithList(List<HadithEntity> hadithEntities) {
        List<Hadith> hadithList = new ArrayList<>();

        for (HadithEntity entity : hadithEntities) {
            Hadith hadith = getHadithByEntity(entity);
            if (hadith != null) {
                hadithList.add(hadith);
            }
        }

        return hadithList;
    }

    /**
     * Casts the host to HadithMainActivity and returns the first hadith in its list with the same
     * id, using a linear scan; null if detached or not found.
     */
    private Hadith getHadithByEntity(HadithEntity entity) {
        HadithMainActivity activity = (HadithMainActivity) getActivity();
        if (activity != null) {
            for (Hadith hadith : activity.getmHadiths()) {
                if (hadith.getId() == entity.id) {
                    return hadith;
                }
            }
        }

        return null;
    }

    public void updateCategoryList(List<HadithCategory> categoryList) {
        mFavoriteHadithAdapter.updateCategories(categoryList);
    }

    public void initCategoryList(List<HadithCategory> categoryList) {
        // Builds the adapter, layout manager, swipe handling and touch listener in one place;
        // every later refresh reuses them through updateCategoryList.
        mFavoriteHadithAdapter = new HadithCategoryAdapter(getActivity(), categoryList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mRvFavoriteGroups.setLayoutManager(linearLayoutManager);
        mRvFavoriteGroups.setAdapter(mFavoriteHadithAdapter);

        mSwipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                // The category id is read before the item is removed from the adapter, because
                // after removal the position would point at another item or none.
                remove(mFavoriteHadithAdapter.getItemByPos(position).getId());
                mFavoriteHadithAdapter.removeItemByPos(position);
            }
        }, getActivity(), mFavoriteHadithAdapter);

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(mSwipeController);

        itemTouchhelper.attachToRecyclerView(mRvFavoriteGroups);

        // Lets the swipe controller draw its revealed buttons on the list canvas each time the
        // list is drawn.
        mRvFavoriteGroups.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                mSwipeController.onDraw(c);
            }
        });

        RecyclerView.OnItemTouchListener mScrollTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                final int action = e.getAction();
                System.out.println(e.toString());
                // On a move, the parent is told not to intercept, so horizontal swipes stay with
                // this list instead of being taken by a scrolling parent. Returning false still
                // lets the RecyclerView handle the event itself.
                if (action == MotionEvent.ACTION_MOVE) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        };
        mRvFavoriteGroups.addOnItemTouchListener(mScrollTouchListener);
    }

    /**
     * Inserts on an IO thread, then goes back to the UI thread to reload, so the new category
     * shows up with its database id.
     */
    private void add(HadithCategoryEntity hadithCategory) {
        Observable.just(db).subscribeOn(Schedulers.io()).subscribe(appDatabase -> {
            db.getHadithCategoryDao().insertCategory(hadithCategory);
            AppCompatActivity mainActivity = (AppCompatActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.runOnUiThread(this::initCategories);
            }
        });
    }

    /**
     * The category row and its hadith rows are deleted in two separate IO subscriptions, with no
     * order between them; the list is not reloaded here, because the caller already removes the
     * item from the adapter.
     */
    private void remove(int id) {
        Observable.just(db).subscribeOn(Schedulers.io()).subscribe(appDatabase -> {
            db.getHadithCategoryDao().deleteCategory(id, locationCode);
        });

        Observable.just(db).subscribeOn(Schedulers.io()).subscribe(appDatabase -> {
            db.getHadithDao().deleteAllHadithFromCategory(id);
        });
    }

    @OnClick(R.id.ivHadithBack)
    public void backFromHadithClick() {
        // Returns to the host's first fragment; does nothing if detached.
        HadithMainActivity activity = (HadithMainActivity) getActivity();
        if (activity != null) {
            activity.switchToFirstFragment();
        }
    }

    @OnClick(R.id.fabCreateNewCategory)
    public void onCreateNewCategoryClick() {
        // Adds a category with the default new-category name; the reload it triggers scrolls to it
        // at the end of the list.
        HadithCategoryEntity hadithCategory = new HadithCategoryEntity();
        hadithCategory.name = getString(R.string.hadith_new_category);
        hadithCategory.localization = locationCode;

        add(hadithCategory);
    }

    /**
     * Opens every favorite hadith across all categories in adapter order, keeping duplicates:
     * categories holding ids [1, 2] and [3] give [1, 2, 3], sent with category -1 and position 0.
     * Nothing opens if no category has any hadith.
     */
    @OnClick(R.id.ivHadithShowAll)
    public void onShowAllFavoriteHadithClick() {
        if (mFavoriteHadithAdapter == null) {
            return;
        }
        ArrayList<Integer> adapterList = new ArrayList<>();
        for (HadithCategory category : mFavoriteHadithAdapter.getAllItems()) {
            List<Hadith> hadiths = category.getHadiths();
            if (hadiths != null && !hadiths.isEmpty()) {
                for (Hadith hadith : hadiths) {
                    adapterList.add(hadith.getId());
                }
            }
        }

        if (!adapterList.isEmpty()) {
            onShowTargetCategoryHadithsClick(adapterList, -1, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so changes made in the opened hadith screen appear when
        // returning; db is null only before the view exists.
        if (db != null) {
            initCategories();
        }
    }

    @Override
    public void onCategoryClick() {
        // Closes any swipe buttons left open on another row when a category is tapped.
        mSwipeController.hideButtonShowedState();
    }

    @Override
    public void onCategoryTitleChanged(HadithCategory category) {
        updateCategoryTitle(category.getTitle(), category.getId(), locationCode);
    }

    @Override
    public void onShowTargetCategoryHadithsClick(ArrayList<Integer> hadithsList, int categoryId, int targetPos) {
        Intent intent = new Intent(getActivity(), HadithActivity.class);

        intent.putIntegerArrayListExtra(HADITH_LIST_INTENT, hadithsList);
        intent.putExtra(CATEGORY_ID_INTENT, categoryId);
        intent.putExtra(TARGET_POSITION_INTENT, targetPos);

        startActivity(intent);
    }

    /**
     * The title is trimmed before saving, so "  Morning " is stored as "Morning"; the write runs
     * on an IO thread.
     */
    private void updateCategoryTitle(String title, long id, String locationCode) {
        if (getActivity() == null) {
            return;
        }

        Observable.just(db).subscribeOn(Schedulers.io()).subscribe(appDatabase ->
                db.getHadithCategoryDao().updateCategory(title.trim(), id, locationCode));
    }
}
