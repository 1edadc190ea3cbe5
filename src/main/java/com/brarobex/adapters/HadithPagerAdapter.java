/*
 * Supplies one HadithPageFragment per hadith, in list order. FragmentStatePagerAdapter calls
 * getItem only when a page needs a new fragment, and the page count always follows the list's
 * current size.
 */
package com.brarobex.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarobex.data.entity.Hadith;
import com.brarobex.ui.fragments.hadithPageFragment.HadithPageFragment;

import java.util.List;

public class HadithPagerAdapter extends FragmentStatePagerAdapter {

    private List<Hadith> mHadiths;

    public HadithPagerAdapter(FragmentManager fm, List<Hadith> hadiths) {
        super(fm);
        this.mHadiths = hadiths;
    }

    @Override
    public Fragment getItem(int position) {
        return HadithPageFragment.getInstance(mHadiths.get(position));
    }

    @Override
    public int getCount() {
        return mHadiths.size();
    }

}
