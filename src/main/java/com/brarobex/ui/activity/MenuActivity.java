/*
 * Full-screen menu held in a scroll view that closes with the menu_close exit animation on a left
 * swipe, a pager swipe, or back when scrolled to the top. Before inflating the layout it applies
 * the stored theme, and on Lollipop and later it colours the status bar. It then asks the API for
 * the database timestamp and, when it differs from the stored name, flags a download and refreshes
 * the menu fragment. switchToPreferences and scrollToTop move the scroll position for callers.
 */
package com.brarobex.ui.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;
import com.brarobex.data.manager.TimeForPrayApiManager;
import com.brarobex.entity.Timestamp;
import com.brarobex.listener.OnSwipeTouchListener;
import com.brarobex.ui.fragments.MenuFragment;
import com.brarobex.utils.SystemBarsUtils;
import com.brarobex.view.custom.MenuViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuActivity extends BaseActivity implements MenuViewPager.OnMenuPagerSwipeListener {

	private static final String TAG = MenuActivity.class.getName();

	@BindView(R.id.svMenu) ScrollView mScrollView;
	@BindView(R.id.tvVersion) TextView tvVersion;

	@SuppressWarnings("ConstantConditions")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme must be set before setContentView so the inflated views use its style.
		initTheme();
		setContentView(R.layout.activity_menu);
		ButterKnife.bind(this, this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(ContextCompat
			  .getColor(this, R.color.menu_status_bar));
		}

		updateDatabaseTimestamp();

		// The scroll view takes focus before its children, never shows an overscroll glow and
		// scrolls smoothly.
		mScrollView.setFocusableInTouchMode(true);
		mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setSmoothScrollingEnabled(true);

		// A left swipe on the scroll view closes the menu the same way as onSwipeLeft below.
		mScrollView.setOnTouchListener(new OnSwipeTouchListener(MenuActivity.this) {
			@Override
			public void onSwipeLeft() {
				super.onSwipeLeft();
				MenuActivity.this.finish();
				MenuActivity.this.overridePendingTransition(0, R.anim.menu_close);
			}
		});

		String version = "v 4.4.1";
		tvVersion.setText(version);
	}


	/**
	 * Stored values 1 to 3 select a style; any other value returns without calling setTheme, so
	 * the activity's declared theme stays.
	 */
	private void initTheme() {
		int style;

		switch (settingsManager.getCurrentTheme()) {
			case 1:
				style = R.style.MainThemeDefault;
				break;
			case 2:
				style = R.style.MainThemeSahara;
				break;
			case 3:
				style = R.style.MainThemeSerenity;
				break;
			default:
				return;
		}
		setTheme(style);
	}


	/**
	 * Scrolls to a y offset equal to the display height minus the status bar height.
	 */
	public void switchToPreferences() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels - SystemBarsUtils.getStatusBarHeight(getApplicationContext());
		mScrollView.smoothScrollTo(mScrollView.getScrollX(), height);
	}

	public void scrollToTop() {
		mScrollView.scrollTo(0, 0);
	}

	/**
	 * Back closes the menu only when already at the top; otherwise it scrolls to the top first, so
	 * two presses are needed from lower down.
	 */
	@Override
	public void onBackPressed() {
		if (mScrollView.getScrollY() == 0) {
			finish();
			overridePendingTransition(0, R.anim.menu_close);
		} else {
			mScrollView.smoothScrollTo(mScrollView.getScrollX(), 0);
		}
	}

	@Override
	public void onSwipeLeft() {
		finish();
		overridePendingTransition(0, R.anim.menu_close);
	}

	/**
	 * Compares the server timestamp with the stored database name. When they differ, it records
	 * the name to download, sets the changed flag and asks the menu fragment, if present, to show
	 * the update. Unsuccessful responses and failures are only logged.
	 */
	private void updateDatabaseTimestamp() {

		Call<Timestamp> timestampCall = TimeForPrayApiManager.getInstance().getDatabaseTimestamp();
		timestampCall.enqueue(new Callback<Timestamp>() {
			@Override
			public void onResponse(Call<Timestamp> call, Response<Timestamp> response) {
				if (response.isSuccessful()) {
					Timestamp timestamp = response.body();

					if (!settingsManager.getDatabaseName().equals(timestamp.getTimestamp())) {
						settingsManager.setDatabaseNameToDownload(timestamp.getTimestamp());
						settingsManager.setIsDatabaseChanged(true);

						MenuFragment menuFragment = (MenuFragment) getFragmentManager().findFragmentById(R.id.menuFragment);

						if (null != menuFragment) {
							menuFragment.initDatabaseUpdatedView();
						}
					}

				} else {
					Log.e(TAG, "Cannot load timestamp from API. Code : " + response.code());
				}
			}

			@Override
			public void onFailure(Call<Timestamp> call, Throwable t) {
				Log.e(TAG, "Error while getting database timestamp.");
			}
		});
	}
}
