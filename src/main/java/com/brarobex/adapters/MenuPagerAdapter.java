/*
 * Supplies a two-page pager with the menu page at index 0 and the settings page at index 1. The
 * pager base class calls getCount to learn how many pages exist and getItem to build the page for
 * an index.
 */
package com.brarobex.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import androidx.legacy.app.FragmentPagerAdapter;
import android.util.Log;

import com.brarobex.ui.fragments.MenuFragment;
import com.brarobex.ui.fragments.SettingsFragment;

public class MenuPagerAdapter extends FragmentPagerAdapter {

    private static final int MENU_COUNT_OF_FRAGMENTS = 2;

    private static final String TAG = MenuPagerAdapter.class.getName();

    private MenuFragment mMenuFragment;
    private SettingsFragment mSettingsFragment;

    public MenuPagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any index other than 0 or 1 logs an error and returns null, so getCount must stay in
        // step with these branches.
        Fragment fragment = null;
        if(position == 0){
            fragment = new MenuFragment();
        }else if(position == 1){
            fragment = new SettingsFragment();
        }else{
            Log.e(TAG,"Error while creating fragment for menu view pager. Fragment index : "+position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return MENU_COUNT_OF_FRAGMENTS;
    }
}
