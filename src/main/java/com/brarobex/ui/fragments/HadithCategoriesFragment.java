/*
 * Shows the user's saved hadith categories for the current app language, stored in a Room
 * database, as a swipe-to-delete list. onViewCreated wires the buttons, reads the language key and
 * builds the database, then onResume calls loadCategories. loadCategories queries categories on an
 * IO thread. If none exist, it inserts a default favorites category, and that insert triggers
 * another load. Otherwise it builds sections and starts one hadith query per category, and those
 * results fill the adapter later. Every write (insert, rename, delete) runs on Schedulers.io.
 * Hadith IDs are resolved against HadithMainActivity's hadith list, so that activity must be the
 * host.
 */
package com.brarobex.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.swipe.OnDeleteListener;
import app.swipe.SwipeDeleteCallback;

import com.bumptech.glide.Glide;

import com.brarobex.R;
import com.brarobex.data.database.room.AppDatabase;
import com.brarobex.data.entity.Hadith;
import com.brarobex.data.entity.HadithSection;
import com.brarobex.ui.activity.HadithActivity;
import com.brarobex.ui.activity.HadithMainActivity;

import adapter.HadithCategoryAdapter;

import app.prefs.AppPreferences;

import com.brarobex.data.database.room.HadithCategoryEntity;
import com.brarobex.data.database.room.HadithEntity;

import androidx.room.Room;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import app.theme2.ThemeRegistry;

import app.ui.insets.InsetsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's listener so that toggle, rename and open-hadith events from list rows
 * come back to this fragment.
 */
public class HadithCategoriesFragment extends BaseSettingsFragment implements HadithCategoryAdapter.HadithCategoryListener {

    RecyclerView recyclerView; // RecyclerView для отображения категорий
    private SwipeDeleteCallback touchHelper; // Для обработки свайпов (удаление категорий)
    private HadithCategoryAdapter adapter; // Адаптер для отображения категорий

    /**
     * Built in onViewCreated and null before it, which is the state onResume checks.
     */
    AppDatabase database; // Объект базы данных для работы с категориями
    /**
     * Read in onViewCreated, then used both as the query filter and as the localization stamped on
     * new categories.
     */
    private String userKey; // Язык категорий
    ImageView cloudsImage;
    ImageView backImage;

    public static HadithCategoriesFragment newInstance(){
        return new HadithCategoriesFragment();
    }


    // Конфигурация UI
    private void configureView(View view) {
        // Настройка навбара
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // The navigation flag above lets content draw under the navigation bar, so the bottom
        // inset margin keeps the create button above it.
        final View fabCreateNewCategory = view.findViewById(R.id.fabCreateNewCategory);

        //Нижние элементы
        InsetsUtils.applyBottomInsetMargins(fabCreateNewCategory);
    }

    // Создание UI
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_favorites_hadith, container, false);
    }

    // Создание View
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        configureView(view);

        backImage = view.findViewById(R.id.ivHadithBack);
        cloudsImage = view.findViewById(R.id.ivHadithClouds);
        recyclerView = view.findViewById(R.id.recycler_view);

        view.findViewById(R.id.ivHadithShowAll).setOnClickListener(this::onShowAllClick);
        view.findViewById(R.id.fabCreateNewCategory).setOnClickListener(this::onCreateCategoryClick);
        view.findViewById(R.id.ivHadithBack).setOnClickListener(this::onBackClick);


        // Must run after cloudsImage is looked up, because Glide loads into that view.
        loadBackground();
        userKey = AppPreferences.INSTANCE.getAppLanguage();
        // Room opens the file lazily on the first query, and the first query comes from onResume,
        // which the lifecycle runs after this method.
        database = Room.databaseBuilder(getActivity(), AppDatabase.class, "hadith_categories_database").build();
    }

    private void loadBackground() {
        // The placeholder clouds image shows until the theme's favorites background finishes
        // loading.
        Glide.with(this)
                .load(ThemeRegistry.getTheme(getActivity(), AppPreferences.INSTANCE.getAppTheme()).getFavoritesBackground())
                .placeholder(R.mipmap.favorites_hadith_clouds)
                .into(cloudsImage);
    }

    // Обновление данных при возвращении фрагмента
    @Override
    public void onResume() {
        super.onResume();
        // Skips loading while onViewCreated has not yet built the database.
        if (database != null) {
            loadCategories();
        }
    }

    // Открытие экрана с хадисами
    @Override
    public void onHadithsChanged(ArrayList<Integer> hadiths, int newCategoryId, int hadithId) {
        // IDs travel as an integer ArrayList extra. openAllHadiths passes category -1 and target 0
        // here instead of a real category.
        Intent intent = new Intent(getActivity(), HadithActivity.class);
        intent.putIntegerArrayListExtra("hadith_list_intent", hadiths);
        intent.putExtra("category_id_intent", newCategoryId);
        intent.putExtra("target_id_intent", hadithId);
        startActivity(intent);
    }



    // Handlers
    private void onShowAllClick(View view){
        openAllHadiths();
    }

    private void onCreateCategoryClick(View view){
        createNewCategory();
    }

    private void onBackClick(View view){
        navigateBack();
    }







    // Метод для возврата назад
    public void navigateBack() {
        // The cast assumes the host is HadithMainActivity. getActivity is null once the fragment
        // is detached, and then nothing happens.
        HadithMainActivity hadithMainActivity = (HadithMainActivity) getActivity();
        if (hadithMainActivity != null) {
            hadithMainActivity.selectAllHadithTab();
        }
    }


    // Загрузка категорий из базы данных
    public void loadCategories() {
        Activity activity = getActivity();
        // Проверка, что фрагмент привязан к активности
        if (activity == null) {
            // A detached fragment has no context for the query or the adapter, so the load is
            // dropped.
            return;
        }

        // Подписка на получение категорий из базы данных
        database.categoryDao().getHadithWithCategories(userKey)
                .subscribeOn(Schedulers.io()) // Выполнение запроса в фоновом потоке
                .observeOn(AndroidSchedulers.mainThread()) // Результаты обрабатываются в UI потоке
                .subscribe(new DisposableSingleObserver<List<HadithCategoryEntity>>() { // Наблюдение за результатом
                    // Действие в случае ошибки
                    @Override public void onError(Throwable e) { }

                    // Действие в случае успешного получения категорий
                    @Override
                    public void onSuccess(List<HadithCategoryEntity> data) {
                        List<HadithSection> categories = new ArrayList<>();

                        if (data == null || data.isEmpty()) {
                            // The adapter is left untouched here. insertCategory reloads
                            // afterwards, so the second pass finds the new row and takes the else
                            // branch.
                            insertFavoritesCategory();
                        }else{
                            for (HadithCategoryEntity category : data) {
                                // Sections start with no hadiths. The category's numeric ID
                                // becomes the section number that deletes and renames use later.
                                HadithSection section = new HadithSection(null, category.name, (int) category.id);
                                categories.add(section);
                                // Each query result is delivered on the main thread only after
                                // this onSuccess returns, so the adapter assigned below is
                                // non-null when updateHadiths runs.
                                loadFavoriteHadiths((int) category.id); // Загрузка хадисов для каждой категории
                            }

                            // The adapter is rebuilt on the first load, and also when the view was
                            // recreated: the field keeps the old adapter, but the new RecyclerView
                            // has none.
                            if (adapter == null || recyclerView.getAdapter() != adapter) {
                                setupAdapter(categories); // Настройка адаптера при первом запуске
                            } else {
                                updateAdapter(categories); // Обновление адаптера
                                // Brings the newest end of the list into view. With 3 categories
                                // it scrolls to position 2, which is where a freshly created
                                // category shows up if the query returns it last.
                                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1); // Прокрутка к последней категории
                            }

                            adapter.notifyDataSetChanged(); // Обновление отображения данных
                        }
                    }
                });
    }

    // Вставка категории "Избранное"
    private void insertFavoritesCategory() {
        // The name comes from a string resource in the current locale. Setting localization to
        // userKey makes the language-filtered query find this row.
        HadithCategoryEntity category = new HadithCategoryEntity();
        category.name = getString(R.string.hadith_favorites_general);
        category.localization = userKey; // Сохранение языка для категории

        saveCategory(category); // Сохранение категории в базе данных
    }

    // Настройка адаптера для RecyclerView
    public void setupAdapter(List<HadithSection> categories) {
        // The adapter takes its context from getActivity, so the fragment must be attached when
        // this runs.
        adapter = new HadithCategoryAdapter(getActivity(), categories, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // Установка LayoutManager и адаптера для RecyclerView
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Обработчик свайпов (для удаления категорий)
        touchHelper = new SwipeDeleteCallback(new OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The category number must be read before removeCategory shifts the positions.
                // Otherwise it would come from the next row. Database removal is queued before the
                // list row disappears.
                removeCategoryEntries(adapter.getCategoryAt(position).getNumber());
                adapter.removeCategory(position);
            }
        }, getActivity(), adapter);

        // Применение ItemTouchHelper к RecyclerView
        new ItemTouchHelper(touchHelper).attachToRecyclerView(recyclerView);
        // onDrawOver runs after the children are drawn, so the swipe overlay paints on top of the
        // rows.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                touchHelper.drawOverlay(c); // Отображение оверлея при свайпе
            }
        });

        // On ACTION_MOVE the parent is told not to intercept, so a horizontal swipe is not taken
        // by an enclosing scroller. Returning false lets RecyclerView and ItemTouchHelper still
        // receive the gesture.
        final RecyclerView.OnItemTouchListener swipeToDelete = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                System.out.println(motionEvent.toString());
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        };
        recyclerView.addOnItemTouchListener(swipeToDelete);
    }

    // Удаление категорий и хадисов
    private void removeCategoryEntries(final int categoryId) {
        // Удаляем категорию, используя метод deleteCategory
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> deleteCategory(categoryId, db));

        // Удаляем все хадисы, связанные с этой категорией
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> deleteFavoriteHadiths(categoryId, db));
    }

    // Удаление категории по ID
    private void deleteCategory(final int categoryId, AppDatabase database) {
        // Runs on an IO thread from removeCategoryEntries. The row is matched by both ID and
        // language key.
        this.database.categoryDao().deleteCategory(categoryId, userKey);
    }

    // Удаление всех хадисов из категории
    private void deleteFavoriteHadiths(final int categoryId, AppDatabase database) {
        // Clears the favorites attached to the category. This runs as a separate IO subscription,
        // so it has no set order relative to the category delete.
        this.database.favoriteDao().deleteAllHadithFromCategory(categoryId);
    }

    // Запись категории в базу данных в фоновом потоке
    private void addHadithToCategory(String categoryName, long hadithId, String language) {
        // Writes are skipped once the fragment is detached.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Room rejects queries on the main thread by default, so the update is moved to
        // Schedulers.io.
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(db -> addCategoryEntry(categoryName, hadithId, language, db));
    }

    // Обновление записи категории в базе данных
    private void addCategoryEntry(String categoryName, long hadithId, String language, AppDatabase database) {
        // The name is trimmed before saving, so " Sayings " is stored as "Sayings". The ID
        // argument is the section number passed from onCategoryRenamed.
        this.database.categoryDao().updateCategory(categoryName.trim(), hadithId, language);
    }

    // Открыть все хадисы
    public void openAllHadiths() {
        ArrayList<Integer> allHadithIntents = new ArrayList<>();

        // Before the first successful load there is no adapter, so there is nothing to open.
        if (adapter == null) return;

        // Получение списка всех категорий из адаптера
        List<HadithSection> categories = adapter.getCategories();

        // Берём только те категории, в которых есть хадисы, и извлекаем их ID
        for (HadithSection category : categories) {
            // The list is null or empty for categories whose hadith query has not returned yet, so
            // those categories add nothing.
            List<Hadith> hadiths = category.getHadiths();
            if (hadiths != null && !hadiths.isEmpty()) {
                for (Hadith hadith : hadiths) {
                    // Duplicates are kept. Categories holding [5, 7] and [7] produce [5, 7, 7].
                    allHadithIntents.add(hadith.getId());
                }
            }
        }

        // No activity starts when no category has hadiths.
        if (!allHadithIntents.isEmpty()) {
            onHadithsChanged(allHadithIntents, -1, 0);
        }
    }

    // Сохранение категории в фоновом потоке
    private void saveCategory(final HadithCategoryEntity category) {
        // The insert runs off the main thread. The follow-up reload happens in insertCategory.
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> insertCategory(category, db));
    }

    // Сохранение категории в базе данных и перезагрузка списка
    private void insertCategory(final HadithCategoryEntity category, AppDatabase database) {
        // The reload below runs after this insert returns, so the new row is visible to the next
        // query.
        this.database.categoryDao().insertCategory(category);

        // Posting to the UI thread keeps the reload and its adapter work on the main thread. A
        // detached fragment gets no reload.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::loadCategories);
        }
    }

    // Создание новой категории
    public void createNewCategory() {
        // The resource-based default name can be changed later through onCategoryRenamed. After
        // saving, the reload scrolls the list to its end.
        HadithCategoryEntity category = new HadithCategoryEntity();
        category.name = getString(R.string.hadith_new_category);
        category.localization = userKey;

        saveCategory(category);
    }

    // Загрузка хадисов для категории
    private void loadFavoriteHadiths(final int categoryId) {
        // Called from loadCategories for each category. It stops if the fragment was detached in
        // between.
        if (getActivity() == null) return;

        database.favoriteDao().getHadithsById(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<HadithEntity>>() {
                    @Override public void onError(Throwable e) { }
                    @Override public void onSuccess(List<HadithEntity> data) {
                        // Replaces the hadiths of the section whose number equals categoryId with
                        // the resolved Hadith objects.
                        adapter.updateHadiths(categoryId, toHadiths(data));
                    }
                });
    }

    // Обновление адаптера
    public void updateAdapter(List<HadithSection> categories) {
        adapter.replaceCategories(categories);
    }

    /**
     * Entities whose ID is not found are dropped. Three references with one unknown ID give a list
     * of two.
     */
    private List<Hadith> toHadiths(List<HadithEntity> hadithRefs) {
        List<Hadith> hadithList = new ArrayList<>();
        for (HadithEntity e : hadithRefs) {
            Hadith hadith = findHadith(e);
            if (hadith != null) {
                hadithList.add(hadith);
            }
        }

        return hadithList;
    }

    /**
     * A linear scan over the activity's full hadith list for each reference. It returns null when
     * detached or when no ID matches.
     */
    private Hadith findHadith(HadithEntity refIntent) {
        HadithMainActivity hadithMainActivity = (HadithMainActivity) getActivity();
        if (hadithMainActivity != null) {
            List<Hadith> originalHadiths = hadithMainActivity.getHadiths();
            for (Hadith hadith : originalHadiths) {
                if (hadith.getId() == refIntent.id) return hadith;
            }
        }
        return null;
    }

    @Override
    public void onCategoryToggled() {
        // Clears the swipe state of the callback created in setupAdapter. The adapter, and so this
        // callback, only exists after setupAdapter.
        touchHelper.reset();
    }

    @Override
    public void onCategoryRenamed(HadithSection category) {
        // The category number is passed as the ID of the row to update, together with the edited
        // title and the current language.
        addHadithToCategory(category.getTitle(),
                category.getNumber(),
                userKey);
    }
}
