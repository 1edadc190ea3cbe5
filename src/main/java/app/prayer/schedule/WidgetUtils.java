/*
 * Helpers for home-screen app widgets: alpha scaling for colours, loading a drawable into a
 * widget's RemoteViews through Glide, and click intents that open MainActivity. updateWidget
 * builds fresh RemoteViews for a layout and pushes them to the given widget ids.
 * loadBackgroundIntoWidget fills an image view asynchronously once Glide has decoded the bitmap.
 * WidgetColorScheme bundles the colour and drawable resource ids for each widget style.
 */
package app.prayer.schedule;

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

    /**
     * Scales the colour's existing alpha instead of replacing it. For example, 0xFF336699 with
     * alpha 0.5 gives round(255 × 0.5) = 128, so 0x80336699; a colour already at alpha 128 would
     * drop to 64.
     */
    public static int withAlpha(int color, float alpha) {
        int alpha2 = Math.round(Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return Color.argb(alpha2, red, green, blue);
    }

    /**
     * appWidgetId reaches Glide's AppWidgetTarget as the view id inside remoteViews that receives
     * the bitmap. appWidgetIds lists the widgets updated when the load finishes, and with no ids
     * the load is skipped.
     */
    public static void loadBackgroundIntoWidget(int backgroundRes,
                                                int appWidgetId, int cornerSize,
                                                Context context, RemoteViews remoteViews,
                                                int[] appWidgetIds) {
        if (appWidgetIds.length == 0) {
            return;
        }
        final AppWidgetTarget mAppWidgetTarget =
                new AppWidgetTarget(context, appWidgetId, remoteViews, appWidgetIds) {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                  Transition<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                    }
                };

        // The application context ties the request to the app instead of a short-lived component.
        // The bitmap is center-cropped first, then its corners are rounded by cornerSize pixels.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(backgroundRes)
                .apply(RequestOptions.bitmapTransform(
                        new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerSize))))
                .into(mAppWidgetTarget);
    }


    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every call yield the same PendingIntent for
     * MainActivity. FLAG_IMMUTABLE keeps senders from changing its intent.
     */
    public static PendingIntent createOpenAppIntent(Context context) {
        Intent intentClick = new Intent(context, MainActivity.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(context,
                0, intentClick,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        return mPendingIntent;
    }

    public static void updateWidget(Context context,
                                    int layout,
                                    int clickId,
                                    int... appWidgetIds) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        Intent intentClick = new Intent(context, MainActivity.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(context,
                0, intentClick,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Fresh RemoteViews replace the widget's whole view set, so anything set on earlier views
        // is gone until it is applied again.
        RemoteViews remoteViews = new RemoteViews(
                "com.brarobex", layout
        );
        remoteViews.setOnClickPendingIntent(clickId, mPendingIntent);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    public enum WidgetColorScheme {
        BLUE(R.color.blue_background,
                R.color.blue_background,
                R.color.notification_widget_on_color_time,
                R.drawable.background_widget_item_blue
        ),
        ORANGE(R.color.orange_background,
                R.color.orange_background,
                R.color.notification_widget_on_color_time,
                R.drawable.background_widget_item_orange
        ),
        /**
         * WHITE carries -1 in place of a primary colour resource id. The other schemes use one
         * resource for both primary and secondary.
         */
        WHITE(-1,
                R.color.white_background,
                R.color.notification_widget_on_color_time,
                R.drawable.background_widget_item_white
        ),
        GREEN(R.color.green_background,
                R.color.green_background,
                R.color.notification_widget_on_color_time,
                R.drawable.background_widget_item_green
        );

        private final int backgroundDrawable;
        private final int primaryColor;
        private final int secondaryColor;
        private final int timeColor;


        /**
         * Argument order differs from field order: the drawable comes last.
         */
        WidgetColorScheme(int primaryColor,
                          int secondaryColor,
                          int timeColor,
                          int backgroundDrawable) {
            this.primaryColor = primaryColor;
            this.secondaryColor = secondaryColor;
            this.timeColor = timeColor;
            this.backgroundDrawable = backgroundDrawable;
        }

        public int getBackgroundDrawable() {
            return backgroundDrawable;
        }

        public int getPrimaryColor() {
            return primaryColor;
        }

        public int getSecondaryColor() {
            return secondaryColor;
        }

        public int getTimeColor() {
            return timeColor;
        }
    }

    public enum WidgetMode {
        HAJRA,
        DEFAULT
    }
}
