/*
 * Widget entry for Maghrib, supplying a MaghribDateRenderer plus the Maghrib label, icon and short
 * name for the wrapped prayer time.
 */
package app.widget;

import android.widget.RemoteViews;

import com.brarobex.R;

import app.settings.AzanPreferences;
import app.widget2.MaghribDateRenderer;
import app.widget2.PrayerWidgetRenderer;
import com.brarobex.application.ResourcesRepository;
import app.event.PrayerTime;
import brarobex.schedule.PrayerDay;

public class MaghribPrayerItem extends PrayerItem {

	public MaghribPrayerItem(PrayerTime prayerTimes) {
		super(prayerTimes);
	}

	@Override
	public PrayerWidgetRenderer createView(RemoteViews parentView, PrayerDay schedule, PrayerDay scheduleNext,
                                           AzanPreferences preferences, ResourcesRepository resources) {
		// The renderer is given both the current and the next PrayerDay.
		return new MaghribDateRenderer(parentView, schedule, scheduleNext, preferences, resources);
	}

	@Override
	public int getIconRes() {
		return R.drawable.favourite_magrib;
	}

	@Override
	public String getLabel(ResourcesRepository resources) {
		return resources.getString(R.string.namaz_maghrib);
	}

	@Override
	public int getIndex() {
		// Index 4, between Asr at 3 and Isha at 5.
		return 4;
	}

	@Override
	public String getShortName(ResourcesRepository resources) {
		// Entry 3 of the short names, which start with Fajr at 0 and leave out sunrise.
		return resources.getStringArray(R.array.namaz_names_short)[3];
	}
}
