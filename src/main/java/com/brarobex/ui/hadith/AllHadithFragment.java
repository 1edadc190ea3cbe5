/*
 * Shows every hadith in a swipeable pager, with a toolbar for sharing the current hadith and for
 * marking or unmarking it as a favourite. Y0 opens the database and calls loadData, which orders
 * the list, binds the pager adapter and then reads favourite records in the background to set each
 * hadith's flag and refresh the icon. The list is ordered by ids from a HadithActivity host, or
 * else with the daily hadith first and the rest shuffled. A favourite change updates the in-memory
 * Hadith, the toolbar icon and the database together. A host that is not a HadithActivity is also
 * told through HadithChangeListener.
 */
package com.brarobex.ui.hadith;

import listeners.HadithEventListener;

import settings.AppSettings;

import image.ImageRequestBuilder;

import adapter.HadithPagerAdapter;

import util.DensityUtils;

import model.CategoryItem;

import model.FavouriteRecord;

import repository.HadithData;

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
import com.bumptech.glide.RequestBuilder;
import com.brarobex.R;
import com.brarobex.data.database.room.AppDatabase;
import com.brarobex.data.entity.Hadith;
import com.brarobex.ui.activity.HadithActivity;
import com.brarobex.ui.activity.HadithMainActivity;
import com.brarobex.view.custom.HadithViewPager;

import j1.r_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AllHadithFragment extends BaseAllHadithFragment implements HadithViewPager.HadithViewPagerTouchListener, ViewPager.OnPageChangeListener, HadithEventListener {
    /**
     * Must be implemented by any host that is not a HadithActivity, because onAttach casts the
     * context to it.
     */
    public interface HadithChangeListener {
        void onFavouriteChanged();
    }

    /**
     * Page whose favourite state the toolbar shows; only E changes it, and the favourite menu
     * action acts on this index rather than on the pager's own current item.
     */
    private int currentIndex;
    private HadithViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Hadiths in page order, shared by the adapter, the favourite logic and the share action; it
     * is null after j1.
     */
    private List hadiths;
    private String language;

    events.HadithEventBus eventBus;
    private AppDatabase database;
    private ImageView coverImage;

    private HadithChangeListener listener;
    private boolean hostIsActivity;
    /**
     * Hadith ids handed over by a HadithActivity host; their order becomes the page order.
     */
    private List orderedIds;
    /**
     * Category used for new favourites when hosted by HadithActivity; -1 makes the user pick one,
     * and it stays 0 under any other host.
     */
    private int selectedCategory;
    private o8.a_2 settings;
    private int startPosition;

    private static final String TAG = AllHadithFragment.class.getName();

    /**
     * Builds the record and inserts it through the V7.f_2 chain on the n8.a_2.b() scheduler, so
     * the caller is not kept waiting for the write.
     */
    private void saveFavourite(int hadithId, int categoryId)
    {
        FavouriteRecord favouriteRecord = new FavouriteRecord();
        favouriteRecord.hadithId = hadithId;
        favouriteRecord.categoryId = categoryId;

        V7.f_2.j(database).s(n8.a_2.b()).o(appDatabase -> insertFavouriteRecord(favouriteRecord, (AppDatabase) appDatabase));
    }

    /**
     * Persists the favourite, sets the flag and refreshes the icon; only a non-HadithActivity host
     * is notified, because onAttach leaves listener null otherwise.
     */
    private void addFavourite(int pos, int categoryId)
    {
        Hadith hadith = (Hadith) hadiths.get(pos);
        saveFavourite(hadith.getId(), categoryId);
        hadith.setFavorite(true);
        updateFavouriteIcon(pos);
        if (!hostIsActivity)
        {
            listener.onFavouriteChanged();
        }
    }

    private void bindViews(View view) {
        viewPager = (HadithViewPager) view.findViewById(2131362309);
        toolbar = (Toolbar) view.findViewById(2131362308);
        coverImage = (ImageView) view.findViewById(2131362419);
    }

    /**
     * Marks only the first hadith with a matching id; the int id is widened to long for the
     * comparison.
     */
    private void markFavouriteById(long id)
    {
        for (Hadith next : (List<Hadith>) hadiths)
        {
            if (next.getId() == id)
            {
                next.setFavorite(true);
                break;
            }
        }
    }

    public static AllHadithFragment newInstance() {
        return new AllHadithFragment();
    }

    /**
     * Build the share text for a hadith
     */
    private String buildShareText(Hadith hadith) {
        // The text has a symbol and fieldA, fieldB on the first line and a blank line after it,
        // then fieldD only when it is non-empty, then fieldE, a symbol with fieldC, and finally a
        // symbol with the app link.
        StringBuilder shareText = new StringBuilder();


        // Html.fromHtml turns the numeric character entity into the symbol itself.
        shareText.append(Html.fromHtml("&#128218;"));
        shareText.append(" ");
        shareText.append(hadith.getFieldA());
        shareText.append(", ");
        shareText.append(hadith.getFieldB());
        shareText.append("\n\n");


        if (hadith.getFieldD() != null && !hadith.getFieldD().isEmpty()) {
            shareText.append(hadith.getFieldD());
            shareText.append("\n\n");
        }

        shareText.append(hadith.getFieldE());
        shareText.append("\n\n");


        shareText.append(Html.fromHtml("&#128172;"));
        shareText.append(" ");
        shareText.append(hadith.getFieldC());
        shareText.append("\n");


        shareText.append(Html.fromHtml("&#128331;"));
        shareText.append(" ");
        shareText.append(D0(R.string.hadith_app_link));

        return shareText.toString();
    }

    /**
     * Builds the image URL from the cover image setting and loads it into coverImage with Glide.
     */
    private void loadCoverImage() {
        RequestBuilder requestBuilder =
                (RequestBuilder) Glide
                        .with(this)
                        .u(
                                ImageRequestBuilder.buildUrl(
                                        X(), AppSettings.instance.getCoverImageUrl()
                                ).build()
                        )
                        .f0(2131755015);

        requestBuilder.into(coverImage);
    }


    private void loadFavourites() {

        // Without X() there is nothing to load for, so favourite flags stay as they are.
        if (X() == null)
        {
            return;
        }

        database.favouriteDao().getAll()
                .e(n8.a_2.b())
                .c(X7.a_2.a())
                .a(new l8.a_2<List<FavouriteRecord>>() {
                    @Override
                    public void a(List<FavouriteRecord> favouriteRecords) {
                        handleFavourites(favouriteRecords);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleFavourites(List<FavouriteRecord> favouriteRecords) {
                        // A null or empty list means j1 ran or no hadiths were loaded yet, so
                        // nothing is marked.
                        if (hadiths == null || hadiths.isEmpty()) {
                            return;
                        }
                        for (FavouriteRecord record : favouriteRecords) {
                            markFavouriteById(record.hadithId);
                        }

                        // Calling E with the unchanged index refreshes the favourite icon for the
                        // visible page once the flags are set.
                        AllHadithFragment.this.E(currentIndex);
                    }
                });
    }

    private void updateFavouriteIcon(int pos) {
        Hadith hadith = (Hadith) hadiths.get(pos);
        // Looks the item up in the toolbar menu, so the menu holding item_favourite must be in
        // place before this runs, or findItem returns null.
        MenuItem favouriteMenuItem = toolbar.getMenu().findItem(R.id.item_favourite);

        if (hadith.isFavorite()) {
            favouriteMenuItem.setIcon(R.drawable.ic_favour_fill_light);
        } else {
            favouriteMenuItem.setIcon(R.drawable.ic_favour_empty_light);
        }

    }

    private void setupViewPager(List items) {
        try {

            // With a HadithActivity host only the given ids are shown, in their order; otherwise
            // the whole list is shown with the daily hadith first.
            if (hostIsActivity)
            {
                this.hadiths = orderByFavouriteIds(items);
            }
            else
            {
                this.hadiths = orderDailyFirst(items);
            }

            HadithPagerAdapter pageAdapter = new HadithPagerAdapter(X().a0(), hadiths);

            viewPager.setAdapter(pageAdapter);
            viewPager.setHadithViewPagerTouchListener(this);
            viewPager.b(this);
            // startPosition is 0 unless a HadithActivity host supplied one.
            viewPager.setCurrentItem(this.startPosition);
            AppCompatActivity app_compat_activiy = (AppCompatActivity) X();
            // Only a HadithMainActivity host receives the ordered list.
            if (!(app_compat_activiy instanceof HadithMainActivity)) {
                return;
            } else {
                ((HadithMainActivity) app_compat_activiy).setHadiths(this.hadiths);
                return;
            }

        } catch (Exception e) {
            Log.e("Hadith", "Error while init hadith viewpager. Error : " + e.getMessage());
        }
    }

    private void insertFavouriteRecord(FavouriteRecord favouriteRecord, AppDatabase d)
    {
        // The AppDatabase passed in is not used; the fragment's own database field is.
        database.favouriteDao().insert(favouriteRecord);
    }

    private void deleteFavouriteRecord(int hadithId, AppDatabase d)
    {
        database.favouriteDao().deleteById(hadithId);
    }

    private void onBackClicked(View v) {
        X().finish();
    }

    private boolean onMenuItemClicked(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // Sharing uses the pager's current item, not currentIndex.
                if (hadiths != null && !hadiths.isEmpty()) {
                    Hadith currHadith = (Hadith) hadiths.get(viewPager.getCurrentItem());
                    if (currHadith != null) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, D0(R.string.hadith_share_subject));
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, buildShareText(currHadith));
                        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.hadith_pick_app)));
                    }
                }
                break;
            case R.id.item_favourite:

                Log.d(TAG, "favourite clicked");
                if (hadiths != null)
                {
                    // If the hadith is already a favourite it is unmarked and deleted by its id;
                    // otherwise it is saved.
                    Hadith hadith = (Hadith) hadiths.get(currentIndex);
                    if (hadith.isFavorite()) {
                        hadith.setFavorite(false);
                        removeFavourite(hadith.getId());
                        updateFavouriteIcon(currentIndex);
                    }
                    else
                    {
                        // A HadithActivity host with a known category saves directly; every other
                        // case asks for a category first.
                        if (hostIsActivity && selectedCategory != -1)
                        {
                            saveFavourite(hadith.getId(), selectedCategory);
                            hadith.setFavorite(true);
                            updateFavouriteIcon(currentIndex);
                        }
                        else
                        {
                            chooseFavouriteCategory();

                        }
                    }
                }
                break;
        }
        // Returns false for every item, including the ones handled here.
        return false;
    }

    private static void dismissDialog(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    private void onCategoryChosen(List items, DialogInterface dialog, int pos)
    {
        // The dialog position matches the index in items, because the adapter was filled in the
        // same order; the category id is narrowed to int.
        final int categoryId = (int) ((CategoryItem)items.get(pos)).id;
        addFavourite(this.currentIndex, categoryId);
    }

    private void chooseFavouriteCategory()
    {
        if (X() == null)
        {
            return;
        }

        database.categoryDao().getCategories(language)
                .e(n8.a_2.b())
                .c(X7.a_2.a())
                .a(new l8.a_2<List<CategoryItem>>() {
                    @Override
                    public void a(List<CategoryItem> categories) {
                        handleCategories(categories);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(AllHadithFragment.this.X(), R.string.error_connection, Toast.LENGTH_SHORT).show();
                    }

                    public void handleCategories(List<CategoryItem> categories) {
                        // With exactly one category there is no choice to make, so it is used at
                        // once; zero or several categories open the dialog.
                        if (categories.size() == 1) {
                            addFavourite(AllHadithFragment.this.currentIndex, (int) ((CategoryItem) categories.get(0)).id);
                            return;
                        }
                        showCategoryDialog(categories);
                    }
                });
    }

    /**
     * setupViewPager must run first, so that the favourite flags are applied to the list the
     * adapter already holds.
     */
    private void loadData() {
        List items = HadithData.instance.loadAll();

        this.setupViewPager(items);
        loadFavourites();
    }


    @Override
    public void onPagerTouch(int action, int pageIndex) {
    }

    @Override
    public void D(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }


    @Override
    public void Y0(Bundle bundle) {
        // Cover image, list reset and host values are set before the database is opened and
        // loadData runs, because loadData reads orderedIds and database.
        super.Y0(bundle);

        loadCoverImage();

        hadiths = new ArrayList();
        currentIndex = 0;

        FragmentActivity activity = X();
        if (activity instanceof HadithActivity) {
            HadithActivity hadithActivity = (HadithActivity) activity;
            orderedIds = hadithActivity.getHadithIds();
            selectedCategory = hadithActivity.getCategoryId();
            startPosition = hadithActivity.getStartPosition();
        }

        if (X() != null)
        {
            // Opens the database named hadith_categories_database; loadData runs only when X() is
            // present.
            database = (AppDatabase) r_2.a(X(), AppDatabase.class, "hadith_categories_database").d();
            loadData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try
        {
            // HadithActivity needs no callback; any other host must implement
            // HadithChangeListener, or the cast fails and is rethrown with a message.
            if (context instanceof HadithActivity)
            {
                hostIsActivity = true;
                listener = null;
            }
            else
            {
                hostIsActivity = false;
                listener = (HadithChangeListener)context;
            }
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void e1(Bundle bundle) {
        super.e1(bundle);

        settings = o8.a_2.v();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.a_all_hadith_fragment, container, false);
        bindViews(view);
        setupFullscreen(view);

        eventBus.register(this);

        return view;
    }

    @Override
    public void j1() {
        super.j1();

        // Clears and drops the list and detaches the adapter; the null checks on hadiths elsewhere
        // guard calls made after this.
        hadiths.clear();
        hadiths = null;
        viewPager.setAdapter(null);

    }

    @Override
    public void E(int pos)
    {
        updateFavouriteIcon(pos);
        currentIndex = pos;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        language = AppSettings.instance.getLanguage();
        setupToolbar();
    }

    // Puts the hadith of the day first and shuffles the rest.
    private List orderDailyFirst(List hadiths)
    {
        int index;

        Calendar lastSeenCal = Calendar.getInstance();
        lastSeenCal.setTimeInMillis(DailyHadithPrefs.getLastShownTime());

        Calendar todayCal =  Calendar.getInstance();

        // When the last-shown day of the year is today or later, today's stored index is kept;
        // otherwise the stored yesterday index is read, saved again and used.
        if (lastSeenCal.get(Calendar.DAY_OF_YEAR) >= todayCal.get(Calendar.DAY_OF_YEAR))
        {
            index = DailyHadithPrefs.getTodayIndex();
        }
        else
        {
            int yesterIndex = DailyHadithPrefs.getYesterdayIndex();
            DailyHadithPrefs.saveYesterdayIndex(yesterIndex);
            index = yesterIndex;
        }


        // An index outside the list, for example 7 when there are 5 hadiths, is replaced by a
        // random one: a random value of 0.5 gives 2, which is saved as both today's and
        // yesterday's index; an empty list still yields 0, and the get below then throws.
        if (index >= hadiths.size() || index < 0)
        {
            int randomIndex = (int)(Math.random() * hadiths.size());
            index = randomIndex;
            DailyHadithPrefs.saveTodayIndex(randomIndex);
            DailyHadithPrefs.saveYesterdayIndex(randomIndex);
        }



        Hadith hadith = (Hadith)hadiths.get(index);


        // The chosen hadith is taken out, the rest are shuffled in place and it is put back at
        // position 0, so the list passed in is itself reordered.
        hadiths.remove(hadith);
        Collections.shuffle(hadiths);
        hadiths.add(0, hadith);
        return hadiths;
    }

    // Picks the hadiths whose ids were handed over by the host activity, in that order.
    private List orderByFavouriteIds(List items) {
        List hadiths = new ArrayList();

        if (this.orderedIds != null) {
            // For ids [12, 5, 99] where the items contain 5 and 12, the result is [hadith 12,
            // hadith 5]; 99 is skipped, a repeated id adds the hadith twice, and only the first
            // item with a matching id is taken.
            for (Integer next : (List<Integer>) this.orderedIds) {
                Iterator it = items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Hadith hadith = (Hadith) it.next();
                    if (((long) hadith.getId()) == ((long) next.intValue())) {
                        hadiths.add(hadith);
                        break;
                    }
                }
            }
        }
        return hadiths;
    }

    @Override
    public void u1()
    {
        super.u1();
        eventBus.unregister();
    }

    public void resetFavourites()
    {

        // Clears every flag and then reloads the records, so favourites removed elsewhere
        // disappear and the icon is refreshed by loadFavourites.
        if (hadiths == null)
        {
            return;
        }

        for (Hadith hadith : (List<Hadith>) this.hadiths)
        {
            hadith.setFavorite(false);
        }

        loadFavourites();
    }

    private void removeFavourite(int hadithId)
    {
        // Deletes by hadith id through the same chain that saveFavourite uses for inserts.
        V7.f_2.j(database).s(n8.a_2.b()).o(appDatabase -> deleteFavouriteRecord(hadithId, (AppDatabase) appDatabase));
    }

    private void setupFullscreen(View view)
    {
        // The layout is drawn behind the navigation bar and stays stable while the system bars
        // change, so the system bar insets are applied to the pager view instead.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);



        DensityUtils.applySystemBarInsets(view.findViewById(R.id.add_hadith_viewpager));
    }

    private void setupToolbar()
    {
        // The navigation button finishes the host; menu clicks are routed to onMenuItemClicked.
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        toolbar.x(R.menu.menu_hadith);
        toolbar.setOnMenuItemClickListener(item -> onMenuItemClicked(item));

    }

    private void showCategoryDialog(List<CategoryItem> categories)
    {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(X());
        // Category names are added in list order, so a tapped position indexes categories directly
        // in onCategoryChosen.
        final ArrayAdapter dataAdapter = new ArrayAdapter(X(), android.R.layout.select_dialog_singlechoice);
        Iterator it = categories.iterator();
        while (it.hasNext())
        {
            dataAdapter.add(((CategoryItem)it.next()).name);
        }
        // The cancel string is paired with a handler that only dismisses the dialog, so no
        // favourite is saved.
        alertDialogBuilder.j(D0(R.string.cancel), (dialog, which) -> dismissDialog(dialog, which));

        alertDialogBuilder.setAdapter(dataAdapter, (dialog, which) -> AllHadithFragment.this.onCategoryChosen(categories, dialog, which));

        alertDialogBuilder.s();
    }
}
