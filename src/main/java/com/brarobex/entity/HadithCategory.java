package com.brarobex.entity;

import java.util.List;

/**
 * A group of hadiths plus list UI state. A new category starts neither focused nor unfolded.
 */
public class HadithCategory {

    private String title;

    private int id;

    private List<Hadith> hadiths;

    private boolean isFocused;

    private boolean isUnfolded;

    public HadithCategory(List<Hadith> hadithsOfTheCategory, String withTitle, int withID) {
        // The list is kept as passed, not copied. A null list counts as 0 hadiths.
        hadiths = hadithsOfTheCategory;
        title = withTitle;
        id = withID;
        isFocused = false;
        isUnfolded = false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Hadith> getHadiths() {
        return hadiths;
    }

    public void setHadiths(List<Hadith> hadiths) {
        this.hadiths = hadiths;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the total count of hadiths in the category
     */
    public int getHadithCount() {
        return hadiths == null ? 0 : hadiths.size();
    }

    /**
     * Returns whether the {@link HadithCategory} item is focused.
     */
    public boolean isFocused() {
        return isFocused;
    }

    /**
     * Set whether the {@link HadithCategory} item is focused,
     */
    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    /**
     * Reverse the value of isFocused property represents whether the {@link HadithCategory} item is focused.
     */
    public void switchFocus() {
        // XOR with true is a plain negation. When a category loses focus it is always collapsed;
        // when it gains focus, isUnfolded is left unchanged.
        final boolean newFocused = isFocused ^ true;
        if (!newFocused) {
            // collapse the category :
            isUnfolded = false;
        }
        isFocused = newFocused;
    }

    /**
     * Returns whether the {@link HadithCategory} item is unfolded.
     */
    public boolean isUnfolded() {
        return isUnfolded;
    }

    /**
     * Set whether the {@link HadithCategory} item is unfolded,
     */
    public void setUnfolded(boolean unfold) {
        isUnfolded = unfold;
    }

    /**
     * Reverse the value of isUnfolded property represents whether the {@link HadithCategory} item is unfolded.
     */
    public void switchUnfolded() {
        // Does not check focus, so an unfocused category can be unfolded by this call.
        final boolean unfolded = isUnfolded ^ true;
        isUnfolded = unfolded;
    }
}
