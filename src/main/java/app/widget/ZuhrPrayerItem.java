/*
 * Widget entry for Zuhr, mapping the wrapped prayer time to a ZuhrDateRenderer and supplying the
 * Zuhr label, icon and short name.
 */
package app.widget;

import android.widget.RemoteViews;

import com.brarobex.R;

import app.settings.AzanPreferences;
import app.widget2.PrayerWidgetRenderer;
import app.widget2.ZuhrDateRenderer;
import com.brarobex.application.ResourcesRepository;
import app.event.PrayerTime;
import brarobex.schedule.PrayerDay;

public class ZuhrPrayerItem extends PrayerItem {
	public ZuhrPrayerItem(PrayerTime prayerTimes) {
		super(prayerTimes);
	}

	@Override
	public PrayerWidgetRenderer createView(RemoteViews parentView, PrayerDay schedule, PrayerDay scheduleNext,
                                           AzanPreferences preferences, ResourcesRepository resources) {
		// Both the current and the next PrayerDay are handed to the renderer.
		return new ZuhrDateRenderer(parentView, schedule, scheduleNext, preferences, resources);
	}

	@Override
	public int getIconRes() {
		// The sunrise entry shares this drawable.
		return R.drawable.favourite_zuhr;
	}

	@Override
	public String getLabel(ResourcesRepository resources) {
		return resources.getString(R.string.namaz_zuhr);
	}

	@Override
	public int getIndex() {
		// Index 2, after sunrise and Fajr.
		return 2;
	}

	@Override
	public String getShortName(ResourcesRepository resources) {
		// Short names begin at Fajr, so Zuhr is entry 1.
		return resources.getStringArray(R.array.namaz_names_short)[1];
	}
}
