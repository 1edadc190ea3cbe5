/*
 * Shows a swipeable pager of hadiths in one of two modes. Under HadithActivity it shows only the
 * ids that activity supplies; under any other host it shows all hadiths, with the day's hadith
 * first, and tells the host about new favorites. onAttach picks the mode, and onActivityCreated
 * builds the Room database and calls loadHadiths, which tries the local list, then the network,
 * then the local list again. Favorite flags live on the Hadith objects and are mirrored as Room
 * rows keyed by hadith id. Share, favorite and back come from click bindings or from touches that
 * the pager forwards to onTouch.
 */
package com.brarobex.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.persistence.room.Room;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarobex.R;
import com.brarobex.adapters.HadithPagerAdapter;
import com.brarobex.data.database.room.AppDatabase;
import com.brarobex.data.database.room.HadithCategoryEntity;
import com.brarobex.data.database.room.HadithEntity;
import com.brarobex.data.manager.TimeForPrayApiManager;
import com.brarobex.entity.Hadith;
import com.brarobex.model.themes.ThemeFabric;
import com.brarobex.ui.activity.HadithActivity;
import com.brarobex.ui.activity.HadithMainActivity;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.view.custom.HadithViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the pager's touch listener and page-change listener so that initViewPager can
 * register this fragment for raw touches and page selection.
 */
public class AllHadithFragment extends BaseFragment
        implements HadithViewPager.HadithViewPagerTouchListener, ViewPager.OnPageChangeListener {

    private static final String TAG = AllHadithFragment.class.getName();

    @BindView(R.id.hadithViewPager)
    HadithViewPager mHadithViewPager;
    @BindView(R.id.tvHadithErrorLoad)
    TextView mTvHadithErrorLoad;
    @BindView(R.id.ivHadithShare)
    ImageView mIvHadithShare;
    @BindView(R.id.ivHadithFavorite)
    ImageView ivHadithFavorite;
    @BindView(R.id.ivHadithBack)
    ImageView mIvHadithBack;
    @BindView(R.id.ivHadithActivityBg)
    ImageView mIvBackground;
    @BindView(R.id.ivHadithClouds)
    ImageView mIvHadithClouds;

    /**
     * The ordered list behind the pager adapter, so pager positions, mPosition and getCurrentItem
     * all index into it; it is set to null in onDestroy.
     */
    private List<Hadith> mHadiths;
    private OnFavoriteSelectListener mCallback;
    /**
     * Hadith ids supplied by HadithActivity, whose order sets the page order in category mode; it
     * stays null under other hosts.
     */
    private List<Integer> mExpectedHadiths;
    /**
     * The last page reported by onPageSelected; the favorite and category actions read it.
     */
    private int mPosition;
    /**
     * When this holds -1 in category mode, the favorite tap falls back to the category chooser
     * instead of a direct insert.
     */
    private int mTargetCategoryId;
    /**
     * The page the pager opens on; it stays 0 when the host is not HadithActivity.
     */
    private int targetPosition;
    /**
     * Set in onAttach, which runs before onActivityCreated, so it is already known when
     * initViewPager chooses which list to build.
     */
    private boolean isFromCategoryHadiths;

    private String locationCode;
    private AppDatabase mAppDatabase;

    public static AllHadithFragment getNewInstance() {
        return new AllHadithFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_hadith, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Kept for loadCategoryList, which filters categories by this locale.
        locationCode = AndroidUtils.getLocaleCode(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Draws the static backdrop first; initBackgroundPicture then loads the theme-dependent
        // clouds layer into a separate view.
        Glide.with(this).load(R.mipmap.hadith_back).into(mIvBackground);
        initBackgroundPicture();

        mHadiths = new ArrayList<>();
        mPosition = 0;

        // Only HadithActivity supplies targets; under other hosts mExpectedHadiths stays null and
        // targetPosition stays 0.
        Activity activity = getActivity();
        if (activity instanceof HadithActivity) {
            mExpectedHadiths = ((HadithActivity) activity).getExpectedHadiths();
            mTargetCategoryId = ((HadithActivity) activity).getTargetCategoryId();
            targetPosition = ((HadithActivity) activity).getTargetPosition();
        }

        if (getActivity() != null) {
            // The database is built here before loadHadiths, because the favorite lookups that
            // follow loading use mAppDatabase.
            mAppDatabase = Room.databaseBuilder(getActivity(),
                    AppDatabase.class, "hadith_categories_database")
                    .build();

            loadHadiths();
        }
    }

    @OnClick(R.id.ivHadithBack)
    public void backFromHadithClick() {
        getActivity().finish();
    }

    @OnClick(R.id.ivHadithShare)
    public void shareHadithClick() {
        // Before loading finishes, or after onDestroy, a share tap does nothing.
        if (mHadiths == null || mHadiths.isEmpty()) {
            return;
        }

        // Uses the pager's current item rather than mPosition, so the text matches the page on
        // screen even before onPageSelected has fired.
        Hadith hadith = mHadiths.get(mHadithViewPager.getCurrentItem());
        if (hadith == null) return;

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.hadith_title_lower));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getShareText(hadith));
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.hadith_share_by)));
    }

    @OnClick(R.id.ivHadithFavorite)
    public void onFavoriteClick() {
        if (mHadiths != null && !mHadiths.isEmpty()) {
            Hadith hadith = mHadiths.get(mPosition);
            // Unfavoriting deletes the Room row by id whatever its category. Favoriting in
            // category mode with a known category inserts at once; any other case goes through the
            // category chooser. Removal notifies no host; only addHadithToCategory does.
            if (hadith.isFavorite()) {
                hadith.setFavorite(false);
                remove(hadith.getId());
                initIsFavorite(mPosition);
            } else {
                if (isFromCategoryHadiths && mTargetCategoryId != -1) {
                    add(hadith.getId(), mTargetCategoryId);
                    hadith.setFavorite(true);
                    initIsFavorite(mPosition);
                } else {
                    // The hadith stays unfavorite until loadCategoryList or its dialog picks a
                    // category.
                    loadCategoryList();
                }
            }
        }
    }

    private void loadCategoryList() {
        if (getActivity() != null) {
            mAppDatabase.getHadithCategoryDao()
                    .getHadithWithCategories(locationCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<List<HadithCategoryEntity>>() {
                        @Override
                        public void onSuccess(List<HadithCategoryEntity> categoryEntities) {
                            // With exactly one category the hadith is added without asking. With
                            // zero categories the dialog opens with an empty list and only Cancel.
                            if (categoryEntities.size() == 1) {
                                addHadithToCategory(mPosition, (int)categoryEntities.get(0).id);
                            } else {
                                showCategoryList(categoryEntities);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the flag and icon are left unchanged.
                            Toast.makeText(getActivity(), R.string.hadith_favorite_error_loading_categories, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private void showCategoryList(List<HadithCategoryEntity> categoryEntities) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

        // Rows are added in the same order as categoryEntities, so the tapped index `which` maps
        // straight back to its entity.
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);

        for (HadithCategoryEntity categoryEntity : categoryEntities) {
            arrayAdapter.add(categoryEntity.name);
        }

        builderSingle.setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> dialog.dismiss());

        builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
            // The entity id is cast to int to match add's parameter.
            int categoryId = (int) categoryEntities.get(which).id;

            // Reads mPosition at the moment of the tap, not when the dialog was opened.
            addHadithToCategory(mPosition, categoryId);
        });

        builderSingle.show();
    }

    private void addHadithToCategory(int hadithPosition, int categoryId) {
        // The Room insert in add runs on the io scheduler while the flag and icon update at once,
        // so the screen does not wait for the write.
        Hadith hadith = mHadiths.get(hadithPosition);
        add(hadith.getId(), categoryId);
        hadith.setFavorite(true);
        initIsFavorite(hadithPosition);

        // only the hadith main screen is notified, not the category screen
        if (!isFromCategoryHadiths) {
            // mCallback is non-null only outside category mode, as set in onAttach, so this guard
            // also avoids a null call.
            mCallback.onFavoriteIconSelected();
        }
    }

    @SuppressWarnings("deprecation")
    private void initIsFavorite(int position) {
        Hadith hadith = mHadiths.get(position);

        // The field is null after the bindings are released, so a late database callback skips the
        // icon instead of failing.
        if (ivHadithFavorite != null) {
            ivHadithFavorite.setImageDrawable(getResources()
                    .getDrawable(hadith.isFavorite() ? R.drawable.ic_hadith_favorite
                            : R.drawable.ic_hadith_unfavorite));
        }
    }

    private void initBackgroundPicture() {
        Glide.with(this).load(ThemeFabric.provideTheme(getActivity()).getHadithBackground()).into(mIvHadithClouds);
    }

    private void loadHadiths() {
        // A non-empty local list means no network call is made.
        List<Hadith> hadiths = getDatabase().readHadiths();
        if (hadiths != null && !hadiths.isEmpty()) {
            initViewPager(hadiths);
            // Favorites are applied after initViewPager, because findHadithAndSetFavorite searches
            // the reordered mHadiths.
            initFavoriteHadiths();
        } else {
            fetchHadiths();
        }
    }

    /**
     * Clearing every flag first drops favorites whose Room rows were deleted elsewhere before the
     * rows are read again.
     */
    public void reinitFavoriteHadiths() {
        if (mHadiths != null) {
            for (Hadith hadith : mHadiths) {
                hadith.setFavorite(false);
            }

            initFavoriteHadiths();
        }
    }

    private void initFavoriteHadiths() {
        if (getActivity() != null) {
            // Each stored row marks one hadith id as favorite, and onPageSelected(mPosition) then
            // redraws the current page's icon from the new flags.
            mAppDatabase.getHadithDao().getAll()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<List<HadithEntity>>() {
                        @Override
                        public void onSuccess(List<HadithEntity> hadithEntities) {
                            for (HadithEntity hadithEntity : hadithEntities) {
                                findHadithAndSetFavorite(hadithEntity.id);
                            }
                            onPageSelected(mPosition);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    private void findHadithAndSetFavorite(long hadithId) {
        for (Hadith hadith : mHadiths) {
            // Stops at the first id match. Ids not in mHadiths, such as those outside a category
            // subset, are ignored.
            if (hadith.getId() == hadithId) {
                hadith.setFavorite(true);
                break;
            }
        }
    }

    private void fetchHadiths() {
        Call<List<Hadith>> hadithCall =
                TimeForPrayApiManager.getInstance().fetchHadiths(AndroidUtils.getLocaleCode(getActivity()));
        hadithCall.enqueue(new Callback<List<Hadith>>() {
            @Override
            public void onResponse(Call<List<Hadith>> call, Response<List<Hadith>> response) {
                // The body is null for an unsuccessful response, which leads to
                // processErrorLoading.
                List<Hadith> hadiths = response.body();
                // Any exception here is swallowed, for example one from views touched after the
                // fragment has gone.
                try {
                    if (hadiths != null && hadiths.size() != 0) {
                        mTvHadithErrorLoad.setVisibility(View.GONE);
                        // The list is cached before initViewPager reorders it, so the next open
                        // reads it from the database.
                        getDatabase().writeHadiths(hadiths);
                        initViewPager(hadiths);
                        initFavoriteHadiths();
                    } else {
                        processErrorLoading();
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }

            @Override
            public void onFailure(Call<List<Hadith>> call, Throwable t) {
                Log.d(TAG, "Error while loading hadith of the day from API. Message : " + t.getMessage());
                processErrorLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Other methods check mHadiths for null, because it is cleared and nulled here.
        mHadiths.clear();
        mHadiths = null;
        mHadithViewPager.setAdapter(null);
    }

    private void initViewPager(final List<Hadith> hadiths) {
        try {
            // provideAllHadiths reorders the given list in place and returns it, while
            // provideCategoryHadiths returns a new list holding a subset.
            mHadiths = isFromCategoryHadiths ? provideCategoryHadiths(hadiths) : provideAllHadiths(hadiths);

            // The adapter uses the activity's fragment manager, so getActivity() must be non-null;
            // otherwise the catch below logs the failure.
            final HadithPagerAdapter mAdapter = new HadithPagerAdapter(getActivity().getSupportFragmentManager(), mHadiths);
            mHadithViewPager.setAdapter(mAdapter);
            mHadithViewPager.setHadithViewPagerTouchListener(this);
            mHadithViewPager.addOnPageChangeListener(this);

            // With targetPosition 0 the first page opens, which in all-hadith mode is the day's
            // hadith.
            mHadithViewPager.setCurrentItem(targetPosition);

            Activity activity = getActivity();
            // HadithMainActivity is given the same list instance that the pager shows.
            if (activity instanceof HadithMainActivity) {
                ((HadithMainActivity) activity).setmHadiths(mHadiths);
            }

        } catch (Exception e) {
            Log.e("Hadith", "Error while init hadith viewpager. Error : " + e.getMessage());
        }
    }

    private List<Hadith> provideAllHadiths(List<Hadith> hadiths) {
        Calendar lastNotificationTime = Calendar.getInstance();
        // Only the day of the year is compared. If the last notification was on day 40 and today
        // is day 40, the last card index is reused. If today is day 41, the current card index is
        // taken and saved as the last one.
        lastNotificationTime.setTimeInMillis(settingsManager.getHadithLastNotificationTime());

        int hadithIndex;
        if (lastNotificationTime.get(Calendar.DAY_OF_YEAR) >= Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            hadithIndex = settingsManager.getHadithLastCardIndex();
        } else {
            hadithIndex = settingsManager.getHadithCardIndex();
            settingsManager.setHadithLastCardIndex(hadithIndex);
        }

        // An index outside the range is replaced by a random one. For example, with 50 hadiths and
        // a stored index of 50, a value from 0 to 49 is picked and saved as both the card index
        // and the last card index.
        if (hadithIndex >= hadiths.size() || hadithIndex < 0) {
            hadithIndex = (int) (Math.random() * hadiths.size());

            settingsManager.setHadithCardIndex(hadithIndex);
            settingsManager.setHadithLastCardIndex(hadithIndex);
        }

        Hadith dayHadith = hadiths.get(hadithIndex);

        // The day's hadith is removed, the rest are shuffled, and it is put back at index 0. With
        // five hadiths and index 2, the result is hadith 2 followed by the other four in random
        // order.
        hadiths.remove(dayHadith);

        Collections.shuffle(hadiths);

        hadiths.add(0, dayHadith);

        return hadiths;
    }

    private List<Hadith> provideCategoryHadiths(List<Hadith> hadiths) {
        List<Hadith> finalHadiths = new ArrayList<>();

        // The output follows the order of mExpectedHadiths. Ids missing from the list are skipped,
        // and a repeated id gives a repeated page.
        if (mExpectedHadiths != null) {
            for (Integer hadithId : mExpectedHadiths) {
                for (Hadith hadith : hadiths) {
                    if (hadith.getId() == hadithId) {
                        finalHadiths.add(hadith);
                        break;
                    }
                }
            }
        }

        return finalHadiths;
    }

    private void processErrorLoading() {
        try {
            // The error text is shown only when the cached list is also empty.
            List<Hadith> hadithsFromDb = getDatabase().readHadiths();
            if (hadithsFromDb != null && !hadithsFromDb.isEmpty()) {
                initViewPager(hadithsFromDb);
                initFavoriteHadiths();
            } else {
                Typeface font = Typeface
                        .createFromAsset(getActivity().getAssets(), "font/palatino_linotype.ttf");
                mTvHadithErrorLoad.setTypeface(font);
                mTvHadithErrorLoad.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private String getShareText(Hadith hadith) {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a character from an HTML entity, then adds fieldA and fieldB, a blank line,
        // fieldD only when non-empty, fieldE, and two more entity-prefixed lines holding fieldC
        // and the footer string.
        stringBuilder.append(Html.fromHtml("&#128218;")).append(" ")
                .append(hadith.getFieldA()).append(", ")
                .append(hadith.getFieldB()).append("\n\n");

        if (hadith.getFieldD() != null && !hadith.getFieldD().isEmpty()) {
            stringBuilder.append(hadith.getFieldD())
                    .append("\n\n");
        }

        stringBuilder.append(hadith.getFieldE())
                .append("\n\n")
                .append(Html.fromHtml("&#128172;"))
                .append(" ").append(hadith.getFieldC())
                .append("\n").append(Html.fromHtml("&#128331;"))
                .append(" ").append(getString(R
                        .string.calendar_footer_without_deltas));

        return stringBuilder.toString();

    }

    @Override
    public void onTouch(int x, int y) {
        // Shifts y down by 20dp in pixels before hit-testing. The rectangles come from
        // getGlobalVisibleRect, so they are in screen coordinates.
        int correctionY = (int) AndroidUtils.convertDpToPixel(20f, getActivity());
        y += correctionY;

        Rect mShareRect  = new Rect();
        mIvHadithShare.getGlobalVisibleRect(mShareRect);

        Rect mFavoriteRect = new Rect();
        ivHadithFavorite.getGlobalVisibleRect(mFavoriteRect);

        Rect mBackRect = new Rect();
        mIvHadithBack.getGlobalVisibleRect(mBackRect);

        // The first matching rectangle wins, checked in the order share, favorite, back.
        if (mShareRect.contains(x, y)) {
            shareHadithClick();
        } else if (mFavoriteRect.contains(x, y)) {
            onFavoriteClick();
        } else if (mBackRect.contains(x, y)) {
            backFromHadithClick();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //we want to had empty method
    }

    @Override
    public void onPageSelected(int position) {
        // initIsFavorite uses the parameter, so it can run before mPosition is updated.
        initIsFavorite(position);
        mPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //we want to had empty method
    }

    /**
     * Any host other than HadithActivity must implement this, or onAttach throws.
     */
    public interface OnFavoriteSelectListener {
        void onFavoriteIconSelected();
    }

    private void remove (final int id) {
        // The subscription is not kept, so nothing waits for the delete or sees its result.
        Observable.just(mAppDatabase)
                .subscribeOn(Schedulers.io())
                .subscribe(db -> mAppDatabase.getHadithDao().deleteHadithBy(id));
    }

    private void add (int id, int categoryId) {
        // One row per favorite, pairing the hadith id with the chosen category id.
        HadithEntity hadithEntity = new HadithEntity();
        hadithEntity.id = id;
        hadithEntity.categoryId = categoryId;

        Observable.just(mAppDatabase)
                .subscribeOn(Schedulers.io())
                .subscribe(db -> mAppDatabase.getHadithDao().insert(hadithEntity));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Category mode has no listener. Any other host is cast to OnFavoriteSelectListener,
            // and a failed cast is rethrown as a ClassCastException with a message.
            if (activity instanceof HadithActivity) {
                isFromCategoryHadiths = true;
                mCallback = null;
            } else {
                isFromCategoryHadiths = false;
                mCallback = (OnFavoriteSelectListener) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }
}
