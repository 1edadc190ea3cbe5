/*
 * Hosts a two-page ViewPager, with an all-hadith fragment at position 0 and a categories fragment
 * at position 1, plus one indicator view per page. onCreate applies the saved theme before
 * super.onCreate and layout inflation, then finds the views, pads them for system insets and
 * attaches the adapter. A page change updates the indicators, then either reloads categories or
 * clears favorites, depending on dataLoaded, which onFavoritesChanged sets. The hadiths list
 * starts empty and is read and replaced through getHadiths and setHadiths.
 */
package com.brarobex.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarobex.R;
import com.brarobex.data.entity.Hadith;
import com.brarobex.ui.fragments.HadithCategoriesFragment;
import com.brarobex.ui.fragments.allHadithFragment.AllHadithFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import dev.chrisbanes.insetter.Insetter;
import app.prefs.AppPreferences;
import app.ui.insets.InsetsUtils;

public class HadithMainActivity extends HadithMainActivityBase implements AllHadithFragment.HadithCallback{

    private List<Hadith> hadiths;
    private boolean dataLoaded;

    ViewPager viewPager;
    View allHadithIndicator;
    View favoritesIndicator;

    private HadithPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the chosen theme is in place before any view is inflated.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hadith_main);
        allHadithIndicator = findViewById(R.id.all_hadith_frag_indicator);
        favoritesIndicator = findViewById(R.id.favorites_hadith_frag_indicator);
        viewPager = (ViewPager)findViewById(R.id.vp_hadith_viewer);
        setupWindow(getWindow().getDecorView());
        dataLoaded = false;
        hadiths = new ArrayList<>();
        setupViewPager();
    }

    private int currentThemeResId(){
        try {
            // Looks up Context.getThemeResId by reflection; if the lookup or the call throws, the
            // trace is printed and Integer.MAX_VALUE is returned.
            Method m = Context.class.getMethod("getThemeResId");
            m.setAccessible(true);
            return  (int)m.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE;
    }

    private void applyTheme(){
        int theme;
        switch ( AppPreferences.INSTANCE.getAppTheme()){
            case DEFAULT:
                theme = R.style.DefaultHadithTheme;
                break;
            case SERENITY:
                theme = R.style.SerenityHadithTheme;
                break;
            case SAHARA:
                theme = R.style.SaharaHadithTheme;
                break;
            default:
                return;
        }
        // setTheme is skipped only when the current theme id already equals the chosen style.
        if(currentThemeResId()!=theme)
            setTheme(theme);
    }

    private void setupViewPager(){
        pagerAdapter = new HadithPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}
            @Override
            public void onPageScrollStateChanged(int i) {}
            @Override
            public void onPageSelected(int i) {
                updateIndicators(i);
                // Example: selecting page 1 after onFavoritesChanged reloads the categories.
                // Selecting page 0, or selecting page 1 before that callback, clears favorites in
                // the all-hadith fragment.
                if(i==pagerAdapter.favoritesPosition&&dataLoaded)
                    ((HadithCategoriesFragment)pagerAdapter.getItem(pagerAdapter.favoritesPosition)).loadCategories();
                else
                    ((AllHadithFragment)pagerAdapter.getItem(pagerAdapter.allHadithPosition)).clearFavorites();
            }
        });
        // Lights the page 0 indicator during setup so it matches the first page before any
        // selection happens.
        updateIndicators(pagerAdapter.allHadithPosition);
    }

    private void updateIndicators(int position){
        // Both indicators are reset to disabled first; a position other than 0 or 1 leaves both
        // disabled.
        allHadithIndicator.setBackground(getResources().getDrawable(R.drawable.ic_point_indicator_disabled));
        favoritesIndicator.setBackground(getResources().getDrawable(R.drawable.ic_star_indicator_disabled));
        switch (position){
            case 0:
                allHadithIndicator.setBackground(getResources().getDrawable(R.drawable.ic_point_indicator_enabled));
                break;
            case 1:
                favoritesIndicator.setBackground(getResources().getDrawable(R.drawable.ic_star_indicator_enabled));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the top fragment back stack entry if there is one; otherwise falls back to the
        // default back handling.
        if(getSupportFragmentManager().getBackStackEntryCount()==0)
            super.onBackPressed();
        else
            getSupportFragmentManager().popBackStack();
    }

    private void setupWindow(View root){
        // The layout-stable and hide-navigation flags let content extend under the navigation bar,
        // so the indicator row gets a bottom inset margin and the pager gets a status-bar top
        // margin.
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        InsetsUtils.applyBottomInsetMargins(root.findViewById(R.id.llIndicators));
        Insetter.builder()
                .marginTop(WindowInsetsCompat.Type.statusBars(),false)
                .applyToView(root.findViewById(R.id.vp_hadith_viewer));
    }

    public List<Hadith> getHadiths() {
        return hadiths;
    }

    public void setHadiths(List<Hadith> hadiths) {
        this.hadiths = hadiths;
    }

    public void selectAllHadithTab(){
        // ViewPager fires onPageSelected when the page actually changes, and that selection clears
        // favorites here.
        viewPager.setCurrentItem(pagerAdapter.allHadithPosition);
    }

    @Override
    public void onFavoritesChanged() {
        // Once set it stays true; only onCreate sets it back to false.
        dataLoaded = true;
    }

    private class HadithPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final int allHadithPosition;
        private final int favoritesPosition;

        public HadithPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(AllHadithFragment.newInstance());
            fragments.add(HadithCategoriesFragment.newInstance());
            // Fixed at 0 and 1 to match the order the fragments are added and the hard-coded cases
            // in updateIndicators.
            allHadithPosition = 0;
            favoritesPosition =1;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in the constructor, so the casts in onPageSelected reach
            // those same fragments.
            return fragments.get(position);
        }
    }

}
