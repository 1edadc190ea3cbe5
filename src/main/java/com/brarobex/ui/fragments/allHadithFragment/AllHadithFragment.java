/*
 * Shows hadiths in a swipeable pager where the user can share one or add or remove it as a
 * favorite in a Room database. After the activity is created it reads all hadiths through
 * SQLiteHelper. It then keeps only the ids a HadithActivity host supplies, in that order, or puts
 * a daily main hadith first and shuffles the rest. Stored favorites are then marked and the
 * toolbar icon redrawn. onPageSelected keeps currentPosition and the icon in step with the pager.
 */
package com.brarobex.ui.fragments.allHadithFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.brarobex.R;
import com.brarobex.data.database.room.AppDatabase;
import com.brarobex.data.entity.Hadith;
import com.brarobex.ui.activity.HadithActivity;
import com.brarobex.ui.activity.HadithMainActivity;
import com.brarobex.view.custom.HadithViewPager;

import com.brarobex.adapters.HadithPagerAdapter;
import com.brarobex.data.database.room.HadithCategoryEntity;
import com.brarobex.data.database.room.HadithEntity;
import io.reactivex.schedulers.Schedulers;
import app.ui.insets.InsetsUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import androidx.room.Room;
import app.prefs.AppPreferences;
import hadith.HadithData;
import io.reactivex.Observable;
import app.database.SQLiteHelper;
import io.reactivex.disposables.CompositeDisposable;
import app.theme2.ThemeRegistry;

import java.util.ArrayList;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AllHadithFragment extends HiltBaseFragment
        implements ViewPager.OnPageChangeListener, HadithPageListener, HadithViewPager.HadithPageListener {

    /**
     * Attached to this fragment in onCreateView and started on every onResume.
     */
    HadithData presenter;

    /**
     * Null when the host is HadithActivity. Otherwise it is the host, told after each favorite is
     * added.
     */
    private HadithCallback favoritesCallback;

    private AppDatabase database;
    private HadithViewPager viewPager;
    private Toolbar toolbar;
    private ImageView cloudsImage;

    /**
     * Replaced in setupViewPager and set to null in onDestroyView, so callbacks arriving after the
     * view is gone must check for null.
     */
    private List<Hadith> hadiths;
    private String languageCode;
    private CompositeDisposable disposables;
    /**
     * Ids supplied by HadithActivity. orderByIds builds the shown list in this order.
     */
    private List<Integer> favoriteIds;

    private boolean fromActivity;

    /**
     * A value of -1 from the host means no fixed category, so adding a favorite asks the user to
     * pick one.
     */
    private int categoryId;

    /**
     * Page selected once the pager is set up. It stays 0 unless HadithActivity provides a target.
     */
    private int startIndex;

    private static final String LOG_TAG = AllHadithFragment.class.getName();

    public interface HadithCallback {
        void onFavoritesChanged();
    }


    public static AllHadithFragment newInstance() {
        AllHadithFragment fragment = new AllHadithFragment();
        return fragment;
    }

    /**
     * Page that the toolbar favorite action applies to.
     */
    private int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_hadith, container, false);
        bindViews(view);
        setFullscreen(view);
        presenter.attach(this);
        return view;
    }

    private void bindViews(View view) {
        viewPager = view.findViewById(R.id.hadithViewPager);
        toolbar = view.findViewById(R.id.hadithTb);
        cloudsImage = view.findViewById(R.id.ivHadithClouds);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        languageCode = AppPreferences.INSTANCE.getAppLanguage();
        setupToolbar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadClouds();
        hadiths = new ArrayList<>();
        currentPosition = 0;

        // Host data must be read before loadHadiths, because orderByIds and setCurrentItem use
        // favoriteIds and startIndex.
        FragmentActivity activity = getActivity();
        if (activity instanceof HadithActivity) {
            favoriteIds = ((HadithActivity) activity).getHadithIds();
            categoryId = ((HadithActivity) activity).getCategoryId();
            startIndex = ((HadithActivity) activity).getTargetId();
        }
        if (getActivity() != null) {
            // Favorite reads and writes all go through this database, so none of them can run
            // before this line.
            database = Room.databaseBuilder(getActivity(), AppDatabase.class, "hadith_categories_database").build();
            loadHadiths();
        }
    }

    private void markFavoriteById(long id) {
        for (Hadith hadith : hadiths) {
            if (hadith.getId() == id) {
                hadith.setFavorite(true);
                break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any host other than HadithActivity must implement HadithCallback. A failed cast is
            // rethrown as a ClassCastException that names the context.
            if (context instanceof HadithActivity) {
                fromActivity = true;
                favoritesCallback = null;
            } else {
                fromActivity = false;
                favoritesCallback = (HadithCallback) context;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onActivityCreated's loads add subscriptions to it.
        disposables = new CompositeDisposable();
    }

    private void loadClouds() {
        Glide.with(this)
                .load(ThemeRegistry.getTheme(getActivity(), AppPreferences.INSTANCE.getAppTheme())
                        .getFavoritesBackground())
                .placeholder(R.mipmap.favorites_hadith_clouds)
                .into(cloudsImage);
    }

    private void refreshFavorites() {
        if (getActivity() == null) return;

        // Reads all stored favorites on the io scheduler and marks the matching hadiths on the
        // main thread; errors are dropped. It only ever sets flags to true, which is why
        // clearFavorites resets them first.
        disposables.add(database.favoriteDao().getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<HadithEntity>>() {

                    @Override
                    public void onError(Throwable exception) {
                        // Ignore
                    }

                    @Override
                    public void onSuccess(List<HadithEntity> value) {
                        // The list can be empty, for example when orderByIds matches none of the
                        // ids. In that case nothing is marked and the icon is not touched.
                        if (hadiths.isEmpty()) return;
                        for (HadithEntity hadith : value) {
                            markFavoriteById(hadith.id);
                        }
                        //update ui
                        onPageSelected(currentPosition);
                    }

                }));
    }

    private void loadHadiths() {
        // The pager is built first so that refreshFavorites finds a filled list to mark.
        setupViewPager(SQLiteHelper.Companion.readHadiths());
        refreshFavorites();
    }

    private void setupViewPager(List<Hadith> list) {
        // Any exception during setup is logged and swallowed, including list.get on an empty list
        // in randomizeHadiths.
        try {
            if (fromActivity) {
                hadiths = orderByIds(list);
            } else {
                hadiths = randomizeHadiths(list);
            }

            HadithPagerAdapter mHadithAdapter = new HadithPagerAdapter(getActivity().getSupportFragmentManager(), hadiths);
            viewPager.setAdapter(mHadithAdapter);

            viewPager.setHadithViewPagerTouchListener(this);
            viewPager.addOnPageChangeListener(this);

            // Must follow setAdapter, since the pager can only select a page its adapter provides.
            viewPager.setCurrentItem(startIndex);

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            // A HadithMainActivity host receives the same list reference, not a copy.
            if (activity instanceof HadithMainActivity) {
                ((HadithMainActivity) activity).setHadiths(hadiths);
            }
        } catch (Exception ex) {
            Log.e("Hadith", "Error while init hadith viewpager. Error : " + ex.getMessage());
        }
    }

    /**
     * Chooses the day's main hadith. If the last notification's day of year is on or after
     * today's, the remembered last index is reused; otherwise the current card index becomes the
     * new last index. An index outside 0..size-1 is replaced by a random one and saved as both
     * indexes; for example, 40 in a list of 30 becomes a value from 0 to 29. The list passed in is
     * changed and returned.
     */
    private List<Hadith> randomizeHadiths(List<Hadith> list) {
        int index;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(AppPreferences.INSTANCE.getHadithNotificationLast().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());

        if (calendar.get(Calendar.DAY_OF_YEAR) >= Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            index = settingsManager.getHadithLastCardIndex();
        } else {
            index = settingsManager.getHadithCardIndex();
            settingsManager.setHadithLastCardIndex(index);
        }
        if (index >= list.size() || index < 0) {
            index = (int) (Math.random() * list.size());
            settingsManager.setHadithCardIndex(index);
            settingsManager.setHadithLastCardIndex(index);
        }

        // The main hadith is moved to the front and only the remaining ones are shuffled, so it is
        // always page 0.
        Hadith mainHadith = list.get(index);
        list.remove(mainHadith);
        Collections.shuffle(list);
        list.add(0, mainHadith);

        return list;
    }

    /**
     * Builds a new list in favoriteIds order, taking the first hadith with each id. Ids without a
     * match are skipped, and a null favoriteIds yields an empty list.
     */
    private List<Hadith> orderByIds(List<Hadith> list) {
        List<Hadith> result = new ArrayList<>();

        if (favoriteIds != null) {
            for (Integer integer : favoriteIds) {
                for (Hadith hadith : list) {
                    if (hadith.getId() == integer) {
                        result.add(hadith);
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelectedFavorite(int position, int categoryId) {

    }

    private void insertFavorite(HadithEntity favoriteHadith, AppDatabase db) {
        database.favoriteDao().insert(favoriteHadith);
    }

    private void deleteFavorite(int hadithId, AppDatabase db) {
        database.favoriteDao().deleteHadithBy(hadithId);
    }

    private void removeFavorite(int hadithId) {
        // The delete runs on the io scheduler. Its subscription is not added to disposables.
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(db -> deleteFavorite(hadithId, db));
    }

    private void saveFavorite(int hadithId, int categoryId) {
        // The entity links the hadith id to the chosen category. The insert runs on the io
        // scheduler, like the delete.
        HadithEntity hadith = new HadithEntity();
        hadith.id = hadithId;
        hadith.categoryId = categoryId;
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(db -> insertFavorite(hadith, db));
    }

    /**
     * Saving happens in the background, but the flag and icon change at once. Only
     * non-HadithActivity hosts are notified, since favoritesCallback is null otherwise.
     */
    private void setFavoriteAt(int position, int categoryId) {
        Hadith hadith = hadiths.get(position);
        saveFavorite(hadith.getId(), categoryId);
        hadith.setFavorite(true);
        updateFavoriteIcon(position);
        if (!fromActivity) {
            favoritesCallback.onFavoritesChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        hadiths.clear();
        hadiths = null;
        viewPager.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    private void setFullscreen(View view) {
        // Lays content out as if the navigation bar were hidden. The bottom inset margin on the
        // pager keeps it above the bar.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        InsetsUtils.applyBottomInsetMargins(view.findViewById(R.id.hadithViewPager));
    }

    private void setupToolbar() {
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.inflateMenu(R.menu.hadith_menu);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
    }

    /**
     * Joins an HTML character entity decoded by Html.fromHtml, fieldA and fieldB. The fieldD
     * paragraph follows only when it is non-null and non-empty, then fieldE. A second entity with
     * fieldC and a third entity with the footer string close the text.
     */
    private String buildShareText(Hadith hadith) {
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append(Html.fromHtml("&#128218;"));
        textBuilder.append(" ");
        textBuilder.append(hadith.getFieldA());
        textBuilder.append(", ");
        textBuilder.append(hadith.getFieldB());
        textBuilder.append("\n\n");
        if (hadith.getFieldD() != null && !hadith.getFieldD().isEmpty()) {
            textBuilder.append(hadith.getFieldD());
            textBuilder.append("\n\n");
        }
        textBuilder.append(hadith.getFieldE());
        textBuilder.append("\n\n");
        textBuilder.append(Html.fromHtml("&#128172;"));
        textBuilder.append(" ");
        textBuilder.append(hadith.getFieldC());
        textBuilder.append("\n");
        textBuilder.append(Html.fromHtml("&#128331;"));
        textBuilder.append(" ");
        textBuilder.append(getString(R.string.calendar_timetable_footer_default));
        return textBuilder.toString();
    }

    private void onNavigationClick(View view) {
        getActivity().finish();
    }

    /**
     * Returns false for every item. Tapping the favorite item toggles the current hadith: it
     * removes an existing favorite, saves directly under a host-given category, or otherwise asks
     * for a category.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.make_favourite:
                Log.d(LOG_TAG, "favourite clicked");
                if (hadiths != null) {
                    Hadith hadith = hadiths.get(currentPosition);
                    if (hadith.isFavorite()) { //already in favourites, remove it
                        hadith.setFavorite(false);
                        removeFavorite(hadith.getId());
                        updateFavoriteIcon(currentPosition);
                        break;
                    }

                    if (fromActivity && categoryId != -1) { //if we are in favourites
                        saveFavorite(hadith.getId(), categoryId);
                        hadith.setFavorite(true);
                        updateFavoriteIcon(currentPosition);

                    } else { //if we are not in favourites
                        pickFavoriteCategory();
                    }
                }
                break;

            case R.id.hadith_share:
                // Share uses the pager's current item, not currentPosition.
                if (hadiths == null || hadiths.isEmpty()) break;
                Hadith hadith = hadiths
                        .get(viewPager.getCurrentItem());
                if (hadith != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            getString(R.string.hadith)
                    );
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            buildShareText(hadith)
                    );

                    startActivity(Intent.createChooser(shareIntent, requireContext().getString(R.string.hadith_share_by)));
                }
                break;
        }
        return false;
    }

    /**
     * Redraws the favorite icon from the flag of the hadith at this position. hadiths.get throws
     * if the position is out of range.
     */
    private void updateFavoriteIcon(int position) {
        Hadith hadith = hadiths.get(position);
        toolbar.getMenu().findItem(R.id.make_favourite)
                .setIcon(hadith.isFavorite() ?
                        R.drawable.ic_hadith_favorite :
                        R.drawable.ic_hadith_unfavorite);
    }

    /**
     * Loads categories for the app language. With exactly one category it is used at once; any
     * other count, zero included, opens the picker.
     */
    private void pickFavoriteCategory() {
        if (getActivity() != null) {

            database.categoryDao()
                    .getHadithWithCategories(languageCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<List<HadithCategoryEntity>>() {

                        @Override
                        public void onError(Throwable exception) {
                            Toast.makeText(
                                    getActivity(),
                                    R.string.hadith_favorites_error,
                                    Toast.LENGTH_SHORT
                            ).show();
                        }

                        @Override
                        public void onSuccess(List<HadithCategoryEntity> value) {
                            if (value.size() == 1) {
                                setFavoriteAt(currentPosition, (int) value.get(0).id);
                            } else {
                                showFavoritePicker(value);
                            }
                        }

                    });

        }
    }

    private void showFavoritePicker(final List<HadithCategoryEntity> categories) {
        AlertDialog.Builder buider = new AlertDialog.Builder(getActivity());

        // Adapter rows are added in the same order as categories, so a row index also indexes the
        // list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
        for (HadithCategoryEntity category : categories) {
            adapter.add(category.name);
        }

        buider.setNegativeButton(getString(R.string.action_cancel), AllHadithFragment::onDialogCancel);

        buider.setAdapter(adapter, (dialog, which) -> onFavoriteChosen(categories, dialog, which));
        buider.show();
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onFavoriteChosen(List categories, DialogInterface dialog, int which) {
        // which is the tapped row's position, matching the index in categories.
        HadithCategoryEntity selectedCategory = (HadithCategoryEntity) categories.get(which);
        setFavoriteAt(currentPosition, (int) selectedCategory.id);
    }

    @Override
    public void onPageSelected(int position) {
        // The icon is redrawn for the new page before currentPosition is updated to it.
        updateFavoriteIcon(position);
        currentPosition = position;
    }

    public void clearFavorites() {
        // Resets every flag and then reloads from the database, so only favorites still stored are
        // marked again.
        if (hadiths == null) return;
        for (Hadith hadith : hadiths) {
            hadith.setFavorite(false);
        }
        refreshFavorites();
    }

}
