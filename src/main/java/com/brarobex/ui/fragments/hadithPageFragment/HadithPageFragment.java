/*
 * Shows one hadith read from the fragment's arguments, with the body clipped to a line count
 * fitted to the screen height and a toggle that changes how the content appears. Views are bound
 * and filled in onCreateView, and the line limit is computed in onViewCreated from the bound
 * views' layout params. A click on the content or on the view-more icon advances a state object,
 * lets it restyle the content, and then re-checks whether the scroll container may scroll.
 */
package com.brarobex.ui.fragments.hadithPageFragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarobex.R;
import com.brarobex.data.entity.Hadith;
import com.brarobex.ui.fragments.BaseFragment;
import com.brarobex.ui.fragments.hadithPageFragment.buttonState.ShowLessState;
import com.brarobex.ui.fragments.hadithPageFragment.buttonState.ViewMoreButtonState;
import com.brarobex.view.custom.HadithScrollView;
import com.brarobex.views.BaseView;

public class HadithPageFragment extends BaseFragment implements BaseView {

    /**
     * Bundle key under which getInstance stores the hadith and onCreate reads it back.
     */
    private static final String HADITH_BUNDLE_TAG = "hadith_bundle_tag";

    int scrollHeight = 0;
    private int maxLines = 0;

    @BindView(R.id.ivHadithViewMore)
    ImageView mIvViewMore;

    @BindView(R.id.tvHadithAuthor)
    TextView hadithAuthorTv;

    @BindView(R.id.tvHadithBody)
    TextView mTvHadithBody;

    @BindView(R.id.tvPreHadith)
    TextView preHadithTv;

    @BindView(R.id.tvHadithFieldAB)
    TextView mTvHadithFieldAB;

    @BindView(R.id.hadith_hieroglyph_iv)
    ImageView hadithHierogliphIv;

    @BindView(R.id.tvHadithFieldF)
    TextView mTvHadithFieldF;

    @BindView(R.id.tvHadithFieldG)
    TextView mTvHadithFieldG;

    @BindView(R.id.tvHadithNoteTitle)
    TextView mTvHadithNoteTitle;

    @BindView(R.id.tvHadithReadMoreTitle)
    TextView mTvHadithReadMoreTitle;

    @BindView(R.id.llHadithSecondPartContainer)
    LinearLayout mLLSecondPartContainer;

    @BindView(R.id.svHadithScroll)
    HadithScrollView mScrollContainer;

    @BindView(R.id.hadithContentLl)
    LinearLayout hidithContentLl;

    @BindView(R.id.hadithScrollDivider)
    View mScrollDivider;

    private RelativeLayout.LayoutParams scrollLayoutParams;

    private ViewMoreButtonState viewMoreButtonState;

    private Hadith mHadith;

    /**
     * Passing the hadith through arguments lets it survive fragment re-creation, which a
     * constructor parameter would not.
     */
    public static HadithPageFragment getInstance(Hadith hadith) {
        HadithPageFragment hadithPageFragment = new HadithPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(HADITH_BUNDLE_TAG, hadith);
        hadithPageFragment.setArguments(bundle);
        return hadithPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by getInstance; without arguments, getArguments returns
        // null and this line throws.
        mHadith = getArguments().getParcelable(HADITH_BUNDLE_TAG);
        viewMoreButtonState = new ShowLessState(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hadith_page_fragment, container, false);
        // Binding must come before the init calls, because all of them use the bound fields.
        ButterKnife.bind(this, view);

        initTypefaces();
        initHadithFields();
        // Scrolling is enabled or disabled from the second-part container's visibility as
        // inflated.
        initScrollContainer();

        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // The fixed chrome around the scrolling text (the hieroglyph, the margins, the view-more
        // icon and a 90 dp allowance) is subtracted from the display height, then the pre-text and
        // author rows are subtracted and the rest is converted to dp. Heights come from layout
        // params rather than measurement, so a WRAP_CONTENT row counts as -2 px.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();

        display.getMetrics(displaymetrics);
        float density = getResources().getDisplayMetrics().density;

        ConstraintLayout.LayoutParams hieroglyphParams = (ConstraintLayout.LayoutParams) hadithHierogliphIv.getLayoutParams();
        ConstraintLayout.LayoutParams scrollParams = (ConstraintLayout.LayoutParams) mScrollContainer.getLayoutParams();
        ConstraintLayout.LayoutParams moreParams = (ConstraintLayout.LayoutParams) mIvViewMore.getLayoutParams();
        int layoutHeight = hieroglyphParams.height + hieroglyphParams.topMargin + scrollParams.topMargin
                + moreParams.height + moreParams.bottomMargin + (int) (90 * density);

        int popupHeight = displaymetrics.heightPixels - layoutHeight;

        LinearLayout.LayoutParams hadithPreParams = (LinearLayout.LayoutParams) preHadithTv.getLayoutParams();
        LinearLayout.LayoutParams hadithAuthorParams = (LinearLayout.LayoutParams) hadithAuthorTv.getLayoutParams();
        float dp = (float) (popupHeight - (hadithPreParams.height + hadithPreParams.bottomMargin
                + hadithAuthorParams.height + hadithAuthorParams.topMargin)) / density;

        // Example: a 1920 px display at density 2 with chrome summing to 560 px (180 px of it for
        // 90 dp) leaves 1360 px; rows of 160 px leave 1200 px, or 600 dp, and 600 × 0.04 gives 24
        // lines, about one line per 25 dp. The cast truncates toward zero.
        maxLines = (int) (dp * 0.04f);
        mTvHadithBody.setMaxLines(maxLines);
    }

    private void initScrollContainer() {
        mScrollContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The divider appears only while the content is scrolled away from the top.
        mScrollContainer.setOnScrollChangeListener(scrollY -> {
            if (scrollY == 0)
                mScrollDivider.setVisibility(View.GONE);
            else
                mScrollDivider.setVisibility(View.VISIBLE);
        });

        // Scrolling is allowed only while the second part is shown; this check runs again after
        // every toggle.
        if (mLLSecondPartContainer.getVisibility() == View.GONE) {
            mScrollContainer.setScrollEnabled(false);
        } else {
            mScrollContainer.setScrollEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initTypefaces() {
        Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.palatino_linotype);
        mTvHadithFieldAB.setTypeface(typeface);
        hadithAuthorTv.setTypeface(typeface);
        preHadithTv.setTypeface(typeface);
        mTvHadithBody.setTypeface(typeface);
        mTvHadithFieldF.setTypeface(typeface);
        mTvHadithFieldG.setTypeface(typeface);
        mTvHadithNoteTitle.setTypeface(typeface);
        mTvHadithReadMoreTitle.setTypeface(typeface);
    }

    private void initHadithFields() {
        // The author text comes from a format resource; field C is not null-checked, unlike D, F
        // and G.
        hadithAuthorTv.setText(getString(R.string.hadith_field_c, mHadith.getFieldC()));
        // D is skipped when it is null or blank after trimming, leaving the layout's own text; F
        // and G are hidden along with their titles only when null or empty, so whitespace-only
        // values still show.
        if (mHadith.getFieldD() != null && !mHadith.getFieldD().trim().isEmpty()) {
            preHadithTv.setText(getString(R.string.hadith_field_d, mHadith.getFieldD()));
        }
        mTvHadithBody.setText(mHadith.getFieldE());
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
        mTvHadithFieldAB.setText(String.format("%s, %s", mHadith.getFieldA(), mHadith.getFieldB()));
    }

    @OnClick({R.id.hadithContentLl, R.id.ivHadithViewMore})
    public void onShowMoreHadithClick() {
        // The current state yields the next one, which then restyles the content; the scroll check
        // runs last so it sees the container's new visibility.
        viewMoreButtonState = viewMoreButtonState.nextState();
        viewMoreButtonState.changeContentAppearance();
        initScrollContainer();
    }

    /**
     * Accessors for objects that hold this fragment, such as the button state created in onCreate.
     */
    public ImageView getmIvViewMore() {
        return mIvViewMore;
    }

    public LinearLayout getmLLSecondPartContainer() {
        return mLLSecondPartContainer;
    }

    public TextView getmTvHadithBody() {
        return mTvHadithBody;
    }

    /**
     * Zero until initView has run in onViewCreated.
     */
    public int getMaxLines() {
        return maxLines;
    }
}
