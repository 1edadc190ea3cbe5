/*
 * Runs the app's side menu. It inflates the menu layout, binds its views and click handlers
 * through ButterKnife, stretches itself to the display height and loads a themed background. Most
 * items open another activity or an external app, and the clickBlocked flag makes one tap open
 * only one screen. The timetable update item downloads at once when settings already mark the
 * database as changed. Otherwise it first asks the API for the current database timestamp and
 * downloads only when that differs from the stored name. The download runs in
 * DatabaseDownloadService, whose receiver is handed the progress, finish and error dialogs.
 * Results flagged while the menu is away are shown in onResume.
 */
package com.brarobex.ui.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarobex.NamazApplication;
import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.data.datasources.DatabaseDownloadReceiver;
import com.brarobex.data.datasources.DatabaseDownloadService;
import com.brarobex.data.manager.TimeForPrayApiManager;
import com.brarobex.entity.Timestamp;
import com.brarobex.listener.OnSwipeTouchListener;
import com.brarobex.model.themes.ThemeFabric;
import com.brarobex.ui.activity.AlKahfActivity;
import com.brarobex.page.calendar.CalendarActivity;
import com.brarobex.ui.activity.HadithMainActivity;
import com.brarobex.ui.activity.MenuActivity;
import com.brarobex.ui.activity.PurchasesListActivity;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.utils.GPSTracker;
import com.orhanobut.dialogplus.DialogPlus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuFragment extends Fragment {

    private static final String TAG = MenuFragment.class.getName();

    /**
     * Set outside this fragment when a download ends while the menu is not resumed. onResume shows
     * the matching dialog once and clears the flag. Being static, both flags outlive any single
     * fragment instance.
     */
    public static boolean sIsDownloadSuccess = false;
    public static boolean sIsDownloadError = false;

    /**
     * Stops a fast second tap from opening a second screen. It is set by the launching handlers
     * and cleared in onResume, when the user is back on this menu, or when a handler opens no screen.
     */
    private boolean clickBlocked;

    /**
     * Built once in initDialogs and also handed to the download receiver, so the same dialog
     * objects are shown whether a result arrives live or through the static flags in onResume.
     */
    private AlertDialog finishDownloadDialog;
    private AlertDialog errorDownloadDialog;

    @BindView(R.id.tvDatabaseUpdates)
    TextView mTvDatabaseUpdates;
    @BindView(R.id.flMenuFragmentContainer)
    FrameLayout mFlMenuFragmentContainer;
    @BindView(R.id.ivMenuBackground)
    ImageView mIvBackground;

    /**
     * Created in onCreateView, and every settings read and write below assumes that has already
     * run.
     */
    private SettingsManager mSettingsManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.menu_fragment, container, false);
        // Binding must come before the init calls below, which all touch the bound fields.
        ButterKnife.bind(this, view);

        mSettingsManager = new SettingsManager(getActivity());

        // A left swipe anywhere on the menu list is forwarded to the hosting activity, which must
        // be a MenuActivity or the cast throws ClassCastException.
        view.findViewById(R.id.llMenuContainer).setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeLeft() {
                super.onSwipeLeft();
                ((MenuActivity) getActivity()).onSwipeLeft();
            }
        });

        initBackgroundPicture();
        initDatabaseUpdatedView();
        initMenuSize();
        // The dialogs must exist before onResume runs, since it may show one of them right away.
        initDialogs();

        return view;
    }

    private void initBackgroundPicture() {
        // The theme for the current activity supplies the background resource. Glide loads it with
        // the request tied to this fragment's lifecycle.
        Glide.with(this).load(ThemeFabric.provideTheme(getActivity()).getMenuBackground()).into(mIvBackground);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the drawn image so the view no longer holds the bitmap after the fragment is
        // destroyed.
        mIvBackground.setImageBitmap(null);

        // Memory leak
        NamazApplication.getRefWatcher(getActivity()).watch(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is back on the menu, so taps are accepted again after a launched screen
        // returns.
        clickBlocked = false;

        // Each flag is consumed once, and both dialogs can appear if both flags were set.
        if (sIsDownloadSuccess) {
            sIsDownloadSuccess = false;
            finishDownloadDialog.show();
        }

        if (sIsDownloadError) {
            sIsDownloadError = false;
            errorDownloadDialog.show();
        }
    }

    private void initDialogs() {
        finishDownloadDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.download_updated))
                .setIcon(R.drawable.ic_database_up_to_date)
                .setPositiveButton(getString(R.string.action_ok), (dialog, which) -> {
                    dialog.dismiss();
                    // The reload flag is written before restartApp so the restarted app sees it
                    // and reloads its data from the new database.
                    mSettingsManager.setIsReloadProgramData(true);
                    mTvDatabaseUpdates.setVisibility(View.GONE);
                    AndroidUtils.restartApp(getActivity());
                })
                .setCancelable(true)
                .create();

        errorDownloadDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.download_error_title))
                .setIcon(R.drawable.ic_error_download)
                .setPositiveButton(getString(R.string.action_ok), (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .create();
    }

    private void initMenuSize() {
        // Waits for the first layout pass so that the window and its display are ready before the
        // size is changed.
        mFlMenuFragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first because setLayoutParams below triggers another layout pass, which
                // would otherwise call this listener again.
                mFlMenuFragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // For example, on a display 1920 pixels tall the container becomes 1920 pixels
                // high and full width, so the menu fills exactly one screen.
                int height = displaymetrics.heightPixels;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height);
                mFlMenuFragmentContainer.setLayoutParams(params);
                ((MenuActivity) getActivity()).scrollToTop();
            }
        });
    }

    public void initDatabaseUpdatedView() {
        // The updates label shows only while settings report a changed database. It is evaluated
        // when the view is created, so a later change appears only when this method runs again.
        if (mSettingsManager.isDatabaseChanged()) {
            mTvDatabaseUpdates.setVisibility(View.VISIBLE);
        } else {
            mTvDatabaseUpdates.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivMenuBack)
    protected void closeMenuScreen() {
        // Finishing first and then overriding the transition closes the activity with the
        // menu_close exit animation and no enter animation.
        getActivity().finish();
        getActivity().overridePendingTransition(0, R.anim.menu_close);
    }

    @OnClick(R.id.tvMenuSettings)
    protected void onClickSettings() {
        ((MenuActivity) getActivity()).switchToPreferences();
    }

    @OnClick(R.id.tvMenuUpdateTimetable)
    protected void onClickUpdateTimetable() {
        // Only a synchronous true result downloads here. On the API path, the callback decides and
        // starts the download itself.
        if (checkDatabaseTimestamp()) {
            downloadDatabase();
        }
    }

    //Check timestamp

    private boolean checkDatabaseTimestamp() {
        // Returns true only when settings already mark the database as changed. Otherwise it
        // starts the asynchronous API check and returns false at once.
        boolean result = false;
        if (mSettingsManager.isDatabaseChanged()) {
            result = true;
        } else {
            checkDatabaseTimestampFromApi();
        }
        return result;
    }

    private void checkDatabaseTimestampFromApi() {
        // An indeterminate progress dialog covers the wait, and both callbacks dismiss it before
        // doing anything else.
        ProgressDialog checkDialog = new ProgressDialog(getActivity());
        checkDialog.setIndeterminate(true);
        checkDialog.setTitle(getString(R.string.download_check_for_updates));
        checkDialog.show();
        Call<Timestamp> timestampCall = TimeForPrayApiManager.getInstance().getDatabaseTimestamp();
        timestampCall.enqueue(new Callback<Timestamp>() {
            @Override
            public void onResponse(Call<Timestamp> call, Response<Timestamp> response) {
                checkDialog.dismiss();

                // A non-2xx reply logs the HTTP code and shows a freshly built error dialog
                // instead of the shared one.
                if (response.isSuccessful()) {
                    checkDatabaseTimestampResponse(response);
                } else {
                    Log.w(TAG, "Cannot load timestamp from API. Code : " + response.code());
                    AlertDialog errorDownloadDialog = new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.download_error_title))
                            .setIcon(R.drawable.ic_error_download)
                            .setPositiveButton(getString(R.string.action_ok), (dialog, which) -> dialog.dismiss())
                            .setCancelable(true)
                            .create();
                    errorDownloadDialog.show();
                }
            }

            @Override
            public void onFailure(Call<Timestamp> call, Throwable t) {
                checkDialog.dismiss();

                // A NullPointerException raised while building or showing the dialog is logged
                // instead of propagating out of the callback.
                try {
                    AlertDialog errorDownloadDialog = new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.download_error_title))
                            .setIcon(R.drawable.ic_error_download)
                            .setPositiveButton(getString(R.string.action_ok), (dialog, which) -> dialog.dismiss())
                            .setCancelable(true)
                            .create();
                    errorDownloadDialog.show();
                } catch (NullPointerException e) {
                    Log.e(TAG, "Error while show error download dialog. Message : " + e.getMessage());
                }

            }
        });
    }

    private void checkDatabaseTimestampResponse(Response<Timestamp> response) {
        // Any difference between the stored database name and the server's timestamp string
        // triggers a download, not only a newer value. For example, stored "db_100" against server
        // "db_101" records "db_101" and downloads, while equal strings show the up-to-date dialog.
        // A null body throws here, and the catch logs it.
        try {
            Timestamp timestamp = response.body();
            if (!mSettingsManager.getDatabaseName().equals(timestamp.getTimestamp())) {
                // Stored before downloadDatabase because that method builds the download URL from
                // getDatabaseNameToDownload.
                mSettingsManager.setDatabaseNameToDownload(timestamp.getTimestamp());
                downloadDatabase();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setPositiveButton(getString(R.string.action_ok), (dialog, which) -> {
                            dialog.dismiss();
                            // Also hides the updates label, since the database is now confirmed
                            // current.
                            mTvDatabaseUpdates.setVisibility(View.GONE);
                        })
                        .setIcon(R.drawable.ic_database_up_to_date)
                        .setTitle(getString(R.string.download_up_to_date)).create();
                alertDialog.show();
            }
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    // Database Downloading

    private void downloadDatabase() {
        // Not cancelable, so the user cannot dismiss the progress while the service runs. The
        // receiver controls it from here on.
        DownloadDatabaseDialogFragment progressDialog = new DownloadDatabaseDialogFragment();
        progressDialog.setCancelable(false);

        Intent intent = new Intent(getActivity(), DatabaseDownloadService.class);
        // The URL is the download_link format string filled with the name chosen for download. The
        // extra keys are string resources the service must read the same way.
        intent.putExtra(getString(R.string.download_url), getString(R.string.download_link, mSettingsManager.getDatabaseNameToDownload()));
        // The receiver gets the shared finish and error dialogs and the fragment manager, so it
        // can show results without calling back into this fragment.
        intent.putExtra(getString(R.string.download_receiver),
                new DatabaseDownloadReceiver(getActivity(),
                        // Download receiver will run on the main thread
                        new Handler(),
                        progressDialog,
                        finishDownloadDialog,
                        errorDownloadDialog, getFragmentManager()));

        // Hands the intent to the service's work queue. This method returns before any download
        // happens.
        DatabaseDownloadService.enqueueWork(getActivity(), intent);
    }

    // Menu items OnCLickActions

    @OnClick(R.id.tvMenuHadith)
    protected void onClickHadith(View view) {
        // The flag is checked and set before startActivity, so a second quick tap is ignored until
        // onResume clears it.
        if (!clickBlocked) {
            clickBlocked = true;
            Intent intent = new Intent(getActivity(), HadithMainActivity.class);
            intent.setAction(getString(R.string.hadith_intent_action));
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvMenuNamesOfAllah)
    protected void onClickNamesOfAllah(View view) {
    }

    @OnClick(R.id.tvMenuQuranOnline)
    protected void onClickQuranOnline(View view) {
        if (!clickBlocked) {
            clickBlocked = true;
            getActivity().startActivity(new Intent(getActivity(), AlKahfActivity.class));
        }
    }

    @OnClick(R.id.tvMenuInAppPurchases)
    protected void onClickInAppPurchases(View view) {
        if (!clickBlocked) {
            clickBlocked = true;
            startActivity(new Intent(getActivity(), PurchasesListActivity.class));
            // The transition pair applies to the launch just started, so it must follow
            // startActivity.
            getActivity().overridePendingTransition(
                    R.anim.purchase_menu_transition_right_open,
                    R.anim.purchase_menu_transition_right_close);
        }
    }

    @OnClick(R.id.tvMenuMonthlyTimetable)
    protected void onClickMonthlyTimetable(View view) {
        if (!clickBlocked) {
            clickBlocked = true;
            Intent intent = new Intent(getActivity(), CalendarActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvMenuMosques)
    protected void onClickMosques(View view) {
        if (!clickBlocked) {
            clickBlocked = true;
            // A location is read once here. Both canGetLocation and a non-null location are
            // required before any map is opened.
            GPSTracker gpsTracker = new GPSTracker(getActivity(), null);
            Location location = gpsTracker.getLocation();
            if (gpsTracker.canGetLocation() && location != null) {
                try {
                /*
                geo:latitude,longitude
                 q=query
                 z=zoom level: 'z' parameter expects a float value between 0 and 21
                */
                    Uri gmmIntentUri = Uri.parse("geo: " + location.getLatitude() + "," + location.getLongitude() + "?z=16&q=" + getString(R.string.mosques_nearby));
                    // For example, at latitude 50.45 and longitude 30.52 the URI reads "geo:
                    // 50.45,30.52?z=16&q=" followed by the mosques_nearby text.
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Pinned to the maps app package, so a missing app raises
                    // ActivityNotFoundException and leads to the web fallback below.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    // These flags open the map as its own document in a separate task and keep it
                    // out of the history stack.
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(mapIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        // The fallback puts the same search text, the coordinates and a zoom of 16
                        // into a web map search URL.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.google.com.ua/maps/search/" + getString(R.string.mosques_nearby) + "/" +
                                        location.getLatitude() + "," + location.getLongitude() + ",16z"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException innerEx) {
                        // Nothing was opened, so taps are unblocked right away.
                        clickBlocked = false;
                        Toast.makeText(getActivity(), getString(R.string.menu_error_mosques_nearby), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // No usable location, so taps are unblocked and the tracker's location settings
                // prompt is shown instead.
                clickBlocked = false;
                gpsTracker.showSettingsAlert(GPSTracker.GpsAlertMessage.MOSQUES_MESSAGE);
            }

            // Location updates are stopped on every path through this block, after the location
            // has been used.
            gpsTracker.stopUsingGPS();
        }
    }

    @OnClick(R.id.tvMenuDonate)
    protected void onClickDonate(View view) {
        if (!clickBlocked) {
            clickBlocked = true;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.donation_link)));
            startActivity(browserIntent);
        }
    }

    @OnClick(R.id.tvMenuRateUs)
    protected void onClickRateUs(View view) {
        if (!clickBlocked) {
            clickBlocked = true;
            // The market scheme targets the store app. If nothing handles it, the http store page
            // is tried, and if that also fails a toast is shown.
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException innerEx) {
                    Toast.makeText(getActivity(), getString(R.string.menu_error_google_play), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @OnClick(R.id.tvMenuContactUs)
    protected void onClickContactUs(View view) {

        // Contact options are not guarded by clickBlocked. The order of contact_us_entries must
        // match positions 0 to 3 below, and any other position does nothing.
        DialogPlus dialogPlus = DialogPlus.newDialog(getActivity())
                .setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                        getResources().getStringArray(R.array.contact_us_entries)))
                .setOnItemClickListener((dialog, item, view1, position) -> {
                    switch (position) {
                        case 0:
                            contactUsInWhatsApp();
                            break;
                        case 1:
                            contactUsInTelegram();
                            break;
                        case 2:
                            contactUsByEmail();
                            break;
                        case 3:
                            contactUsInInstagram();
                            break;
                        default:
                    }
                })
                .create();

        dialogPlus.show();
    }

    private String getTextForAppName() {
        SettingsManager sm = new SettingsManager(getActivity());
        PackageManager pm = getActivity().getPackageManager();
        String appVer = "";
        String androidVer = Build.VERSION.RELEASE;
        try {
            // If the package lookup fails, appVer stays empty and the first line starts with "v-".
            appVer = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, version 2.1 on Android 10 with calculated times enabled gives "v2.1-10A",
        // then "Device" with brand and model, then "City" with the stored city name, on three
        // lines.
        String textForAppName = "v%s-%s%s\nDevice %s\nCity %s";
        return String.format(textForAppName, appVer, androidVer,
                sm.getIsCalculatedTimeEnabled() ? "A" : "",
                Build.BRAND + " " + Build.MODEL, sm.getCityName());
    }

    private void contactUsInWhatsApp() {
        String text = getTextForAppName();
        String toNumber = getString(R.string.contact_us_phone_support);
        Intent i = new Intent(Intent.ACTION_VIEW);
        // contact_us_whatsapp_request is a format with two slots: the support number and the
        // device and version text from getTextForAppName.
        i.setData(Uri.parse(String.format(getResources().getString(R.string.contact_us_whatsapp_request), toNumber, text)));
        startActivity(i);
    }

    private void contactUsInTelegram() {
        Intent goToTelegram = new Intent(Intent.ACTION_VIEW);
        goToTelegram.setData(Uri.parse("http://t.me/example_support"));
        startActivity(goToTelegram);
    }

    private void contactUsInInstagram() {
        Intent goToInstagram = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://instagram.com/example.support"));
        try {
            goToInstagram.setPackage("com.instagram.android");
            startActivity(goToInstagram);
        } catch (android.content.ActivityNotFoundException notFoundException) {
            startActivity(goToInstagram);
        }
    }

    private void contactUsByEmail() {
        // ACTION_SENDTO with a mailto URI keeps the chooser to apps that handle email. The body
        // carries the same device and version text as the messenger route.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getString(R.string.contact_us_email_support), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.contact_us_subject_support));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getTextForAppName());

        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

}
