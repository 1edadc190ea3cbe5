/*
 * Helpers for home-screen widgets: a click handler that opens MainActivity, rounded background
 * bitmaps that Glide loads into RemoteViews, alpha scaling for colors, and enums pairing widget
 * colors with drawables. Both intent builders make an activity PendingIntent for MainActivity with
 * request code 0 and FLAG_UPDATE_CURRENT, so they resolve to the same PendingIntent.
 */
package com.brarobex.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brarobex.R;
import com.brarobex.ui.activity.MainActivity;

public class WidgetUtils {

    public static void updateWeekWidget(Context context){
    }

    public static void updateWidgets(Context context){
    }

    public static void openAppOnWidgetClick(Context context, int layoutRes,
                                            int viewId, int... appWidgetId){
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Intent intentOpenLanguage = new Intent(context, MainActivity.class);

        PendingIntent pendingIntentOpenLanguage = PendingIntent.getActivity(
                context, 0, intentOpenLanguage, PendingIntent.FLAG_UPDATE_CURRENT
        );

        // A fresh RemoteViews holding only the click handler is pushed through updateAppWidget,
        // which replaces the whole view set of each listed widget. The package name is fixed as a
        // string.
        RemoteViews views = new RemoteViews(
                "com.brarobex",
                layoutRes
        );

        views.setOnClickPendingIntent(viewId, pendingIntentOpenLanguage);

        manager.updateAppWidget(appWidgetId, views);
    }

    public static void applyNamazRoundedBackground(int backgroundRes,
                                                   int resourceId,
                                                   int cornersRadiusInDp,
                                                   Context context,
                                                   RemoteViews remoteViews,
                                                   int[] widgetIds){
        // With no widget ids there is nothing to update, so the Glide load is skipped.
        if(widgetIds.length == 0) return;


        // When the bitmap is ready, the target writes it into view resourceId of remoteViews and
        // pushes the views to every id in widgetIds.
        AppWidgetTarget widgetTarget = new AppWidgetTarget(context, resourceId, remoteViews, widgetIds) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
            }
        };

        // The application context ties the request to the application's lifetime. The drawable is
        // center-cropped first and then its corners are rounded.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(backgroundRes)
                .apply(RequestOptions.bitmapTransform(
                        new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornersRadiusInDp))))
                .into(widgetTarget);


    }

    public static int adjustAlpha(int color, float factor) {
        // Only alpha is scaled and RGB stays the same. Alpha 255 with factor 0.5 gives
        // Math.round(127.5) = 128.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static PendingIntent buildAppIntent(Context context){
        Intent appIntent = new Intent(context, MainActivity.class);
        return PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * represent different background colors
     */
    public enum WidgetColor{
        /**
         * Each constant pairs a background color resource with the matching widget item drawable,
         * read through getColorRes and getDrawableRes.
         */
        BLUE(R.color.blue_background, R.drawable.background_widget_item_blue),
        ORANGE(R.color.orange_background, R.drawable.background_widget_item_orange),
        WHITE(R.color.white_background, R.drawable.background_widget_item_white),
        GREEN(R.color.green_background, R.drawable.background_widget_item_green);

        private final int colorRes;
        private final int drawableRes;

        WidgetColor(int colorRes, int drawableRes) {
            this.colorRes = colorRes;
            this.drawableRes = drawableRes;
        }

        public int getColorRes() {
            return colorRes;
        }

        public int getDrawableRes() {
            return drawableRes;
        }
    }

    /**
     * Represent widget day of month indication
     */
    public enum  WidgetMonthMode{
        HAJRA,
        DEFAULT
    }
}
