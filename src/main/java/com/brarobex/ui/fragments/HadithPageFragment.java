/*
 * Displays one Hadith as a page. getInstance stores the Hadith in the arguments bundle, onCreate
 * reads it back, and onCreateView inflates the layout, binds views with ButterKnife, loads the
 * background with Glide and fills the text views. Field E is cut to a short form when it is long
 * and shown in full only while the second-part container is expanded; the view-more arrow toggles
 * that state. Null or empty note and read-more texts hide their titles too. Scrolling is enabled
 * only while the second part is visible, and a divider shows once the content is scrolled away
 * from the top.
 */
package com.brarobex.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarobex.NamazApplication;
import com.brarobex.R;
import com.brarobex.entity.Hadith;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.view.custom.HadithScrollView;
import com.squareup.leakcanary.RefWatcher;

public class HadithPageFragment extends BaseFragment {

    /**
     * Key under which getInstance stores the Hadith and onCreate reads it back.
     */
    private static final String HADITH_BUNDLE_TAG = "hadith_bundle_tag";

    private Hadith mHadith;
    /**
     * The layout params field E had before any expand; collapsing puts them back after the expand
     * step has replaced them.
     */
    private RelativeLayout.LayoutParams mOldParams;

    @BindView(R.id.tvHadithFieldAB) TextView mTvHadithFieldAB;
    @BindView(R.id.tvHadithFieldC) TextView mTvHadithFieldC;
    @BindView(R.id.tvHadithFieldD) TextView mTvHadithFieldD;
    @BindView(R.id.tvHadithFieldE) TextView mTvHadithFieldE;
    @BindView(R.id.tvHadithFieldF) TextView mTvHadithFieldF;
    @BindView(R.id.tvHadithFieldG) TextView mTvHadithFieldG;
    @BindView(R.id.tvHadithNoteTitle) TextView mTvHadithNoteTitle;
    @BindView(R.id.tvHadithReadMoreTitle) TextView mTvHadithReadMoreTitle;
    @BindView(R.id.rlHadithTextContainer) RelativeLayout rlHadithTextContainer;
    @BindView(R.id.llHadithSecondPartContainer) LinearLayout mLLSecondPartContainer;
    @BindView(R.id.ivHadithViewMore) ImageView mIvViewMore;
    @BindView(R.id.ivHadithPageFragmentBg) ImageView mIvBackground;
    @BindView(R.id.hadithScrollDivider) View mScrollDivider;
    @BindView(R.id.svHadithScroll) HadithScrollView mScrollContainer;

    /**
     * The Hadith goes into the arguments bundle because Android recreates fragments through the
     * no-argument constructor and restores their arguments, so a constructor parameter would be
     * lost.
     */
    public static HadithPageFragment getInstance(Hadith hadith) {

        HadithPageFragment pageFragment = new HadithPageFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(HADITH_BUNDLE_TAG, hadith);

        pageFragment.setArguments(bundle);

        return pageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This assumes the arguments exist; a fragment built without getInstance would fail here
        // with a NullPointerException.
        mHadith = getArguments().getParcelable(HADITH_BUNDLE_TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hadith_page_fragment, container, false);

        ButterKnife.bind(this, view);

        Glide.with(this)
                .load(R.mipmap.hadith_bg)
                .into(mIvBackground);

        // These calls must come after bind because they read the bound fields. initScrollContainer
        // runs last because it reads the visibility that the second-part container has at that
        // point.
        initTypefaces();
        initHadithFields();
        initScrollContainer();

        return view;
    }

    private void initScrollContainer() {
        mScrollContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The divider is hidden only at offset 0; for example, an offset of 12 shows it and
        // scrolling back to 0 hides it again.
        mScrollContainer.setOnScrollChangeListener(yPosition -> {
            if (yPosition == 0) {
                mScrollDivider.setVisibility(View.GONE);
            } else {
                mScrollDivider.setVisibility(View.VISIBLE);
            }
        });

        // This method is called again after every toggle, so scrolling follows the expanded or
        // collapsed state of the second part.
        if (mLLSecondPartContainer.getVisibility() == View.GONE) {
            mScrollContainer.setScrollEnabled(false);
        } else {
            mScrollContainer.setScrollEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // LeakCanary watches the destroyed fragment and reports it if it is still reachable later.
        RefWatcher refWatcher = NamazApplication.getRefWatcher(getActivity());
        refWatcher.watch(this);
    }

    private void initTypefaces() {
        // The font is read from assets each time a view is created, and all eight text views share
        // it.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/palatino_linotype.ttf");
        mTvHadithFieldAB.setTypeface(font);
        mTvHadithFieldC.setTypeface(font);
        mTvHadithFieldD.setTypeface(font);
        mTvHadithFieldE.setTypeface(font);
        mTvHadithFieldF.setTypeface(font);
        mTvHadithFieldG.setTypeface(font);
        mTvHadithNoteTitle.setTypeface(font);
        mTvHadithReadMoreTitle.setTypeface(font);
    }

    private void initHadithFields() {
        mTvHadithFieldC.setText(getString(R.string.hadith_field_c, mHadith.getFieldC()));

        // A null or whitespace-only field D leaves the text view with its layout content instead
        // of a formatted empty value.
        if (mHadith.getFieldD() != null && !mHadith.getFieldD().trim().isEmpty()) {
            mTvHadithFieldD.setText(getString(R.string.hadith_field_d, mHadith.getFieldD()));
        }

        // Saved here, before any expand, so a collapse can restore the original positioning.
        mOldParams = (RelativeLayout.LayoutParams) mTvHadithFieldE.getLayoutParams();
        // Example: a 200-character field E shows its first 147 characters plus "...", 150
        // characters in all, while a text of exactly 150 characters is shown whole.
        if (mHadith.getFieldE() != null && mHadith.getFieldE().length() > 150) {
            mTvHadithFieldE.setText(mHadith.getFieldE().substring(0, 147) + "...");
        } else {
            mTvHadithFieldE.setText(mHadith.getFieldE());
        }

        // If the note is null or empty, both its title and its text are hidden.
        if (mHadith.getFieldF() != null && !mHadith.getFieldF().isEmpty()) {
            mTvHadithFieldF.setText(mHadith.getFieldF());
        } else {
            mTvHadithNoteTitle.setVisibility(View.GONE);
            mTvHadithFieldF.setVisibility(View.GONE);
        }

        if (mHadith.getFieldG() != null && !mHadith.getFieldG().isEmpty()) {
            mTvHadithFieldG.setText(mHadith.getFieldG());
        } else {
            mTvHadithReadMoreTitle.setVisibility(View.GONE);
            mTvHadithFieldG.setVisibility(View.GONE);
        }

        // String.format renders a null field A or B as the word null.
        mTvHadithFieldAB.setText(
                String.format("%s, %s",
                        mHadith.getFieldA(),
                        mHadith.getFieldB()
                )
        );
    }

    @OnClick(R.id.ivHadithViewMore)
    public void onShowMoreHadithClick() {
        // The second part being GONE means the page is collapsed, so this branch expands it and
        // shows the full field E.
        if (mLLSecondPartContainer.getVisibility() == View.GONE) {
            mLLSecondPartContainer.setVisibility(View.VISIBLE);
            mIvViewMore.setImageResource(R.drawable.ic_hadith_arrow_up);
            mTvHadithFieldE.setText(mHadith.getFieldE());
            // With no field D, field D is hidden and field E is moved to the top with new params,
            // so the container's minimum height drops to 150 dp.
            if (mHadith.getFieldD() == null || mHadith.getFieldD().trim().isEmpty()) {
                mTvHadithFieldD.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mTvHadithFieldE.setLayoutParams(params);

                rlHadithTextContainer.setMinimumHeight((int) AndroidUtils.convertDpToPixel(150, getActivity()));
            }
        } else {
            // Collapsing truncates field E again with the same rule as initHadithFields.
            if (mHadith.getFieldE() != null && mHadith.getFieldE().length() > 150) {
                mTvHadithFieldE.setText(mHadith.getFieldE().substring(0, 147) + "...");
            } else {
                mTvHadithFieldE.setText(mHadith.getFieldE());
            }
            mLLSecondPartContainer.setVisibility(View.GONE);
            mIvViewMore.setImageResource(R.drawable.ic_hadith_arrow_down);

            // This undoes the expand-time repositioning only when it took place, restoring the
            // saved params and a 190 dp minimum height.
            if (mHadith.getFieldD() == null || mHadith.getFieldD().trim().isEmpty()) {
                mTvHadithFieldE.setLayoutParams(mOldParams);

                rlHadithTextContainer.setMinimumHeight((int) AndroidUtils.convertDpToPixel(190, getActivity()));
            }
        }
        // Re-evaluates whether scrolling is enabled, based on the new visibility.
        initScrollContainer();
    }
}
