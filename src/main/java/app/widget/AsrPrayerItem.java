/*
 * Widget entry for the Asr prayer. It builds an AsrDateRenderer for the widget views and supplies
 * the Asr label, icon and short name from resources.
 */
package app.widget;

import android.widget.RemoteViews;

import com.brarobex.R;

import app.settings.AzanPreferences;
import app.widget2.AsrDateRenderer;
import app.widget2.PrayerWidgetRenderer;
import com.brarobex.application.ResourcesRepository;
import app.event.PrayerTime;
import brarobex.schedule.PrayerDay;

public class AsrPrayerItem extends PrayerItem {

	public AsrPrayerItem(PrayerTime prayerTimes) {
		super(prayerTimes);
	}

	@Override
	public PrayerWidgetRenderer createView(RemoteViews parentView, PrayerDay schedule, PrayerDay scheduleNext,
                                           AzanPreferences preferences, ResourcesRepository resources) {
		return new AsrDateRenderer(parentView, schedule, scheduleNext, preferences, resources);
	}

	@Override
	public int getIconRes() {
		return R.drawable.favourite_asr;
	}

	@Override
	public String getLabel(ResourcesRepository resources) {
		return resources.getString(R.string.namaz_asr);
	}

	@Override
	public int getIndex() {
		// Position 3 in the day's order, after sunrise, Fajr and Zuhr.
		return 3;
	}

	@Override
	public String getShortName(ResourcesRepository resources) {
		// The short-name array has no sunrise entry, so Asr sits at index 2, one below getIndex.
		return resources.getStringArray(R.array.namaz_names_short)[2];
	}
}
