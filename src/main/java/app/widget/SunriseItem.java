/*
 * Widget entry for sunrise, handled like the prayers. It supplies a SunriseDateRenderer, the
 * sunrise label and an icon for the wrapped time.
 */
package app.widget;

import android.widget.RemoteViews;

import com.brarobex.R;

import app.settings.AzanPreferences;
import app.widget2.PrayerWidgetRenderer;
import app.widget2.SunriseDateRenderer;
import com.brarobex.application.ResourcesRepository;
import app.event.PrayerTime;
import brarobex.schedule.PrayerDay;

public class SunriseItem extends PrayerItem {

	public SunriseItem(PrayerTime prayerTimes) {
		super(prayerTimes);
	}

	@Override
	public PrayerWidgetRenderer createView(RemoteViews parentView, PrayerDay schedule, PrayerDay scheduleNext,
                                           AzanPreferences preferences, ResourcesRepository resources) {
		return new SunriseDateRenderer(parentView, schedule, scheduleNext, preferences, resources);
	}

	@Override
	public int getIconRes() {
		// Uses the same drawable as the Zuhr entry.
		return R.drawable.favourite_zuhr;
	}

	@Override
	public String getLabel(ResourcesRepository resources) {
		return resources.getString(R.string.sunrise);
	}

	@Override
	public int getIndex() {
		// Index 0 places sunrise before all five prayers.
		return 0;
	}

	@Override
	public String getShortName(ResourcesRepository resources) {
		// The short-name array has no sunrise entry, so no name is looked up.
		return "";
	}
}
