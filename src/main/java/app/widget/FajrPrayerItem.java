/*
 * Widget entry for Fajr, pairing the wrapped prayer time with a FajrDateRenderer and with the Fajr
 * label, icon and short name.
 */
package app.widget;

import android.widget.RemoteViews;

import com.brarobex.R;

import app.settings.AzanPreferences;
import app.widget2.FajrDateRenderer;
import app.widget2.PrayerWidgetRenderer;
import com.brarobex.application.ResourcesRepository;
import app.event.PrayerTime;
import brarobex.schedule.PrayerDay;

public class FajrPrayerItem extends PrayerItem {

	public FajrPrayerItem(PrayerTime prayerTimes) {
		super(prayerTimes);
	}

	@Override
	public PrayerWidgetRenderer createView(RemoteViews parentView, PrayerDay schedule, PrayerDay scheduleNext,
                                           AzanPreferences preferences, ResourcesRepository resources) {
		// The renderer gets this day's and the next day's schedule together with the preferences
		// and resources.
		return new FajrDateRenderer(parentView, schedule, scheduleNext, preferences, resources);
	}

	@Override
	public int getIconRes() {
		return R.drawable.favourite_fajr;
	}

	@Override
	public String getLabel(ResourcesRepository resources) {
		return resources.getString(R.string.namaz_fajr);
	}

	@Override
	public int getIndex() {
		// Index 1: the first prayer after sunrise, which holds 0.
		return 1;
	}

	@Override
	public String getShortName(ResourcesRepository resources) {
		// Short names skip sunrise, so Fajr takes the first entry, index 0.
		return resources.getStringArray(R.array.namaz_names_short)[0];
	}
}
