/*
 * Shows the favourite cities as a two-column grid of flippable cards and sends taps, pin toggles,
 * deletes and "set as current" choices back through an OnFavoriteActionsListener. getInstance
 * packs the city list and namaz index into the arguments, onCreate reads them back, and
 * onCreateView builds the adapter and loads the flip animators, so setCities only works after
 * onCreateView has run. Which side of a card is showing is stored on each FavouriteCity, and
 * isFlipping blocks new taps while a flip runs. Choosing a current city saves it, reschedules the
 * namaz alarm and can restart the notification service.
 */
package com.brarobex.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarobex.R;
import com.brarobex.adapters.FavoritesAdapter;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.City;
import com.brarobex.entity.FavouriteCity;
import com.brarobex.global.enums.PurchaseState;
import com.brarobex.listener.NullOnFavoriteAcrionListener;
import com.brarobex.listener.OnSwipeTouchListener;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;
import com.brarobex.page.qibla.manager.Preferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class FavoritesPageFragment extends BaseFragment implements FavoritesAdapter.OnFavoriteClickListener {
    /**
     * Argument keys written by getInstance and read back in onCreate.
     */
    public static final String FAVOURITE_CITIES_BUNDLE_TAG = "favourite_cities_bundle_tag";
    public static final String FAVOURITE_CITIES_NAMAZ_INDEX = "favourite_cities_namaz_index";
    /**
     * Number of grid columns given to the GridLayoutManager.
     */
    public static final int CITY_COLUMN_COUNT = 2;

    @BindView(R.id.favoritesRecyclerView)
    RecyclerView mRecycler;
    private FavoritesAdapter adapter;
    private List<FavouriteCity> cities;
    /**
     * Read from the arguments and passed unchanged to the adapter.
     */
    private int mNamazIndex;
    /**
     * Shared animator sets used by every tap-driven flip; flipCard retargets them each time, so
     * only one card animates through them at once.
     */
    private AnimatorSet mSetRightOut;
    private AnimatorSet mSetLeftIn;
    private OnFavoriteActionsListener actionsListener;
    /**
     * Set from the start to the end of the incoming animation; onFlipCard ignores taps while it is
     * true.
     */
    private boolean isFlipping;

    public FavoritesPageFragment() {
    }

    /**
     * The listener is kept only in the field, not in the bundle, so only the cities and the index
     * live in the arguments.
     */
    public static FavoritesPageFragment getInstance(ArrayList<FavouriteCity> cities,
                                                    int namazIndex, OnFavoriteActionsListener favoriteActionsListener) {
        FavoritesPageFragment fragment = new FavoritesPageFragment();
        fragment.setActionsListener(favoriteActionsListener);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FAVOURITE_CITIES_BUNDLE_TAG, cities);
        bundle.putInt(FAVOURITE_CITIES_NAMAZ_INDEX, namazIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null listener is swapped for a NullOnFavoriteAcrionListener instance, so later calls have
     * a non-null target until onDestroy clears the field.
     */
    public void setActionsListener(OnFavoriteActionsListener actionsListener) {
        if (actionsListener == null) {
            this.actionsListener = new NullOnFavoriteAcrionListener();
        } else {
            this.actionsListener = actionsListener;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is dereferenced directly, so the fragment must be built through
        // getInstance.
        cities = getArguments().getParcelableArrayList(FAVOURITE_CITIES_BUNDLE_TAG);
        mNamazIndex = getArguments().getInt(FAVOURITE_CITIES_NAMAZ_INDEX);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_page_fragment, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        loadAnimations();
        // The same swipe listener is set on the list and on the root, so a downward swipe over
        // either one reaches onSwipeBottom.
        mRecycler.setOnTouchListener(onSwipeTouchListener);
        view.setOnTouchListener(onSwipeTouchListener);
        return view;
    }

    /**
     * Uses the adapter built in initRecyclerView, so calling this before onCreateView throws a
     * NullPointerException.
     */
    public void setCities(List<FavouriteCity> cities) {
        this.cities = cities;

        adapter.setCities(cities);
    }

    public void initRecyclerView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The window's display metrics are measured here and passed to the adapter.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        adapter = new FavoritesAdapter(cities, getActivity(), settingsManager, displayMetrics,
                mNamazIndex, this);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), CITY_COLUMN_COUNT);

        mRecycler.setLayoutManager(manager);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    private void loadAnimations() {
        // favorite_card_out animates the face that leaves and favorite_card_in animates the face
        // that arrives.
        mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.favorite_card_out);
        mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.favorite_card_in);
    }

    @Override
    public void onFlipCard(View view, FavouriteCity city) {
        final FrameLayout cardFront = view.findViewById(R.id.flFavoriteCardFront);
        final FrameLayout cardBack = view.findViewById(R.id.flFavoriteCardBack);
        // Taps during a running flip are dropped, not queued.
        if (!isFlipping) {
            flipCard(cardFront, cardBack, city);
        }
    }

    public void flipCard(final FrameLayout cardFront, final FrameLayout cardBack, FavouriteCity city) {
        // If the front is showing, the front animates out and the back animates in. The back
        // becomes visible when the in-animation starts and the front is set to GONE when it ends;
        // the else branch does the same in reverse.
        if (city.isFrontSideVisible()) {
            mSetRightOut.setTarget(cardFront);
            mSetLeftIn.setTarget(cardBack);
            mSetRightOut.start();
            // mSetLeftIn is reused, so old listeners must be removed. Otherwise a listener from an
            // earlier flip would also run and change the visibility of another card's views.
            mSetLeftIn.removeAllListeners();
            mSetLeftIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isFlipping = true;
                    cardBack.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isFlipping = false;
                    cardFront.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mSetLeftIn.start();
            // The side flag is changed as soon as the animation starts, not when it ends.
            city.setIsFrontSideVisible(false);
        } else {
            mSetRightOut.setTarget(cardBack);
            mSetLeftIn.setTarget(cardFront);
            mSetRightOut.start();
            mSetLeftIn.removeAllListeners();
            mSetLeftIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isFlipping = true;
                    cardFront.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isFlipping = false;
                    cardBack.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mSetLeftIn.start();
            city.setIsFrontSideVisible(true);
        }
    }

    /**
     * Before toggling the pin, every card showing its back is flipped to the front, using new
     * animator sets so several cards can animate at once. Only the first such card in the map's
     * iteration order gets togglePin = true, so the pin changes once, when that card's animation
     * ends. For example, with two flipped cards both turn over, only the first updates the pin,
     * and both refresh the adapter. With no flipped cards, the pin is toggled at once.
     */
    @Override
    public void onPinClick(View item, final FavouriteCity favouriteCity, List<FavouriteCity> cities) {
        Map<View, FavouriteCity> items = ((FavoritesAdapter) mRecycler.getAdapter()).getItems();
        boolean pinScheduled = false;
        for (View itemView : items.keySet()) {
            if (!items.get(itemView).isFrontSideVisible()) {
                final boolean togglePin = !pinScheduled;
                pinScheduled = true;
                AnimatorSet mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.favorite_card_out);
                AnimatorSet mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.favorite_card_in);
                final FrameLayout cardFront = itemView.findViewById(R.id.flFavoriteCardFront);
                final FrameLayout cardBack = itemView.findViewById(R.id.flFavoriteCardBack);
                mSetRightOut.setTarget(cardBack);
                mSetLeftIn.setTarget(cardFront);
                mSetRightOut.start();
                mSetLeftIn.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        cardFront.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        cardBack.setVisibility(View.GONE);
                        if (togglePin) {
                            favouriteCity.setIsPinned(!favouriteCity.isPinned());
                            actionsListener.updateFavoriteCity(favouriteCity);
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                mSetLeftIn.start();
                // The branch only runs when the back is showing, so this always sets the flag to
                // front-visible.
                items.get(itemView).setIsFrontSideVisible(!items.get(itemView).isFrontSideVisible());
            }
        }
        if (!pinScheduled) {
            favouriteCity.setIsPinned(!favouriteCity.isPinned());
            actionsListener.updateFavoriteCity(favouriteCity);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteFavoriteCityClick(FavouriteCity city, List<FavouriteCity> cities) {
        // Every delete icon is hidden without animation before the listener is asked to delete the
        // city.
        Map<View, FavouriteCity> items = ((FavoritesAdapter) mRecycler.getAdapter()).getItems();
        for (View itemView : items.keySet()) {
            itemView.findViewById(R.id.ivFavoriteDelete).setVisibility(View.INVISIBLE);
        }

        actionsListener.deleteFavoriteCity(city);
    }

    @Override
    public void onDestroy() {
        actionsListener = null;
        super.onDestroy();
    }

    @Override
    public void onSetCurrentCityClick(final FavouriteCity city) {
        // Tapping the city that is already current does nothing.
        if (city.getCity().getId() != settingsManager.getCityId()) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // Dims the content behind the dialog to 60%.
                lp.dimAmount = 0.6f;
                dialog.getWindow().setAttributes(lp);
            }
            dialog.setContentView(R.layout.set_current_city_dialog);
            if(getActivity() != null){
                // The listener's timer is reset while the dialog is open. Only the Set button
                // calls setTimer again; Cancel just dismisses the dialog.
                actionsListener.resetTimer();
            }
            ((TextView) dialog.findViewById(R.id.setCurrentCityText)).
                    setText(getString(R.string.favorites_set_current_dialog, city.getCity().getName(),
                            city.getCity().isExternal ?
                                    getString(R.string.favorites_calculated_timetable) :
                                    getString(R.string.favorites_preset_timetable)));
            dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.btnSet).setOnClickListener(v -> {
                setCityAsCurrent(city);
                dialog.dismiss();
                if(getActivity() != null){
                    actionsListener.setTimer();
                }
            });
            dialog.show();
        }
    }

    /**
     * Saves the city through DbNew.writeExternalCities, makes it current in settings, reschedules
     * the alarm from the current time, then marks the program data for reload and redraws the
     * cards.
     */
    private void setCityAsCurrent(FavouriteCity city) {
        City c = city.getCity();

        DbNew.writeExternalCities(new City[]{c});
        settingsManager.setCurrentCity(c);
        // Reschedule the namaz alarm for the new city
        if (getAlarmPresenter() != null) {
            getAlarmPresenter().startNamazAlarm(Calendar.getInstance());
        }
        // The notification service is sent the update action only when the remote view setting is
        // enabled.
        if (settingsManager.isRemoteViewEnabled()) {
            Intent serviceIntent = new Intent(getContext(), NotificationWidgetService.class);
            serviceIntent.setAction("ACTION_UPDATE_FOREGROUND_SERVICE");
            getContext().startService(serviceIntent);
        }
        settingsManager.setIsReloadProgramData(true);
        mRecycler.getAdapter().notifyDataSetChanged();

    }

    /**
     * Shows and animates the delete icon on every card except the current city's card. Returning
     * true consumes the long click.
     */
    @Override
    public boolean onLongClickCard() {
        Map<View, FavouriteCity> items = ((FavoritesAdapter) mRecycler.getAdapter()).getItems();
        for (View itemView : items.keySet()) {
            if (items.get(itemView).getCity().getId() != settingsManager.getCityId()) {
                ImageView deleteView = itemView.findViewById(R.id.ivFavoriteDelete);
                deleteView.setVisibility(View.VISIBLE);
                deleteView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_delete_favorite_city));
            }
        }
        return true;
    }

    @Override
    public void onHideDeleteButton() {
        Map<View, FavouriteCity> items = ((FavoritesAdapter) mRecycler.getAdapter()).getItems();
        for (View itemView : items.keySet()) {
            final ImageView ivClose = itemView.findViewById(R.id.ivFavoriteDelete);
            // Non-current cards fade their icon out and become INVISIBLE when the animation ends.
            // The current city's card never showed an icon, so it is hidden at once.
            if (items.get(itemView).getCity().getId() != settingsManager.getCityId()) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_delete_favorite_city);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivClose.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ivClose.startAnimation(anim);
            } else {
                ivClose.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCalculationMethodClick(FavouriteCity city) {
        actionsListener.showCalculationMethods(city);
    }

    @Override
    public void onAddFavoriteClick() {
        // The purchase check always runs first. The search box then opens if the favourites
        // purchase is PURCHASED or the list holds at most 5 cities. For example, 5 cities opens
        // it, while 6 without the purchase does not.
        actionsListener.checkPurchaseFavorites(cities);

        if (Preferences.INSTANCE.getFavorites12PurchaseState() == PurchaseState.PURCHASED
                || (cities.size() >= 0 && cities.size() <= 5)) {
            actionsListener.showSearchBox();
        }
    }

    /**
     * Callbacks the host gets for actions that reach beyond this page: storage changes, dialogs,
     * purchase checks, swipes and the timer.
     */
    public interface OnFavoriteActionsListener {
        void showSearchBox();

        void updateFavoriteCity(FavouriteCity city);

        void invalidateCities();

        void deleteFavoriteCity(FavouriteCity city);

        void showCalculationMethods(FavouriteCity city);

        void checkPurchaseFavorites(List<FavouriteCity> cities);

        void onSwipeBottom();

        void setTimer();

        void resetTimer();
    }

    /**
     * Runs the base class's bottom-swipe handling, logs the swipe, then passes it to
     * actionsListener.
     */
    private final OnSwipeTouchListener onSwipeTouchListener = new OnSwipeTouchListener(getActivity()) {
        @Override
        public void onSwipeBottom() {
            super.onSwipeBottom();
            Log.d("Favorites", "OnSwipeBottom recycler or fragment view pager");
            actionsListener.onSwipeBottom();
        }
    };
}
