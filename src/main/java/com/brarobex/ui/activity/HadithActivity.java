/*
 * Sets up a hadith screen. After the base onCreate it applies the saved app theme, inflates the
 * layout, and pads the headlines view below the status bar. It then reads a hadith id list and two
 * ids from the launching intent, which other code can fetch through the getters. All of this setup
 * runs in one try block that ignores its exceptions.
 */
package com.brarobex.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.brarobex.R;

import java.util.List;

import dev.chrisbanes.insetter.Insetter;
import app.prefs.AppPreferences;

public class HadithActivity extends HadithActivityBase {

    private int categoryId;
    private int targetId;
    private List<Integer> hadithIds;

    public List<Integer> getHadithIds() {
        return hadithIds;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getTargetId() {
        return targetId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A thrown exception is swallowed, so any field not yet read keeps its default: a null
        // list and zero ids.
        try {
            applyTheme();
            setContentView(R.layout.activity_hadith);
            setupHeadlines(getWindow().getDecorView());
            hadithIds = getIntent().getIntegerArrayListExtra("hadith_list_intent");
            // A missing extra gives categoryId -1 and targetId 0; a missing list leaves hadithIds
            // null.
            categoryId = getIntent().getIntExtra("category_id_intent",-1);
            targetId = getIntent().getIntExtra("target_id_intent",0);
        }
        catch (Exception ignored){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
                // A theme matching no case returns without calling setTheme, so the current theme
                // stays.
                return;
        }
        setTheme(theme);
    }

    private void setupHeadlines(View root) {
        // Content draws behind the system bars; Insetter then gives the headlines view a top
        // margin equal to the status bar height.
        WindowCompat.setDecorFitsSystemWindows(getWindow(),false);
        Insetter.builder()
                .marginTop(WindowInsetsCompat.Type.statusBars(),false)
                .applyToView(root.findViewById(R.id.headlines_fragment));
    }
}
