/*
 * Widget entry for Isha, the last prayer of the day. It maps the wrapped time to an
 * IshaDateRenderer and supplies the Isha label, icon and short name.
 */
package app.widget;

import android.widget.RemoteViews;

import com.brarobex.R;

import app.settings.AzanPreferences;
import app.widget2.IshaDateRenderer;
import app.widget2.PrayerWidgetRenderer;
import com.brarobex.application.ResourcesRepository;
import app.event.PrayerTime;
import brarobex.schedule.PrayerDay;

public class IshaPrayerItem extends PrayerItem {

	public IshaPrayerItem(PrayerTime prayerTimes) {
		super(prayerTimes);
	}

	@Override
	public PrayerWidgetRenderer createView(RemoteViews parentView, PrayerDay schedule, PrayerDay scheduleNext,
                                           AzanPreferences preferences, ResourcesRepository resources) {
		return new IshaDateRenderer(parentView, schedule, scheduleNext, preferences, resources);
	}

	@Override
	public int getIconRes() {
		return R.drawable.favourite_isha;
	}

	@Override
	public String getLabel(ResourcesRepository resources) {
		return resources.getString(R.string.namaz_isha);
	}

	@Override
	public int getIndex() {
		// The highest index, 5, which ends the sequence that starts with sunrise at 0.
		return 5;
	}

	@Override
	public String getShortName(ResourcesRepository resources) {
		// The last of the five short names, index 4, since sunrise has no entry.
		return resources.getStringArray(R.array.namaz_names_short)[4];
	}
}
