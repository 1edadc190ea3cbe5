/*
 * UI state for one titled, numbered group of hadiths, with enabled and expanded flags that both
 * start false. toggleEnabled ties the flags together, while the setters change each flag
 * independently.
 */
package com.brarobex.data.entity;

import java.util.List;

public class HadithSection {
    private List<Hadith> hadiths;
    private String title;
    private int number;
    private boolean enabled;
    private boolean expanded;

    public HadithSection(List<Hadith> hadiths, String title, int number)    {
        this.hadiths = hadiths;
        this.title = title;
        this.number = number;

        enabled = false;
        expanded = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void toggleEnabled() {
        enabled = !enabled;
        // Turning a section off through the toggle also collapses it; setEnabled(false) does not
        // change expanded.
        if (!enabled) {
            expanded = false;
        }
    }

    public void toggleExpanded()    {
        expanded = !expanded;
    }

    public int getHadithCount()    {
        // A null list counts as zero hadiths instead of throwing.
        return hadiths == null ? 0 : hadiths.size();
    }

    public void setHadiths(List<Hadith> hadiths) {
        this.hadiths = hadiths;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Hadith> getHadiths() {
        return hadiths;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }
}
