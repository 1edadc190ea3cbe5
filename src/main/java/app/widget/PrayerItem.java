/*
 * Base for the widget's per-prayer entries, each wrapping one PrayerTime and supplying a renderer,
 * label, icon, index and short name. The create factory picks the subclass from the runtime type
 * of the time. The shared formatting methods derive hour, minute and countdown strings from that
 * time.
 */
package app.widget;

import android.widget.RemoteViews;

import com.brarobex.R;

import app.settings.AzanPreferences;
import app.widget2.PrayerWidgetRenderer;
import com.brarobex.application.ResourcesRepository;
import app.event.AsrTime;
import app.event.FajrTime;
import app.event.MaghribTime;
import app.event.PrayerTime;
import app.event.SunriseEvent;
import app.event.ZuhrTime;
import brarobex.schedule.PrayerDay;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Locale;

public abstract class PrayerItem {

	/**
	 * The English locale keeps the digits Western whatever the device language is.
	 */
	private final static SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
	private final static SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.ENGLISH);
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

	protected PrayerTime prayerTimes;

	public PrayerItem(PrayerTime prayerTimes) {
		this.prayerTimes = prayerTimes;
	}

	/**
	 * Picks the item matching the type of the given prayer time; anything unmatched is treated as Isha.
	 */
	public static PrayerItem create(PrayerTime prayerTimes) {
		if (prayerTimes instanceof FajrTime){
			return new FajrPrayerItem(prayerTimes);
		}
		if (prayerTimes instanceof SunriseEvent){
			return new SunriseItem(prayerTimes);
		}
		if (prayerTimes instanceof ZuhrTime){
			return new ZuhrPrayerItem(prayerTimes);
		}
		if (prayerTimes instanceof AsrTime){
			return new AsrPrayerItem(prayerTimes);
		}
		if (prayerTimes instanceof MaghribTime){
			return new MaghribPrayerItem(prayerTimes);
		}
		return new IshaPrayerItem(prayerTimes);
	}

	abstract public PrayerWidgetRenderer createView(RemoteViews parentView,
																									PrayerDay schedule,
																									PrayerDay scheduleNext,
																									AzanPreferences preferences,
																									ResourcesRepository resources);

	public String formatHour() {
		// Both this and formatMinute read the time from the wrapped event's calendar.
		return hourFormat.format(prayerTimes.getCalendar().getTime());
	}

	public String formatMinute() {
		return minuteFormat.format(prayerTimes.getCalendar().getTime());
	}

	public String getTimeUntil(String fmt, ResourcesRepository resources) {
		// Splits the minutes left. For example, 135 gives 2 h 15 min and uses the hour-minute
		// string, 45 uses the minutes-only string, and 0 gives the less-than-a-minute text.
		int totalMinutes = prayerTimes.minutesUntil(LocalDateTime.now());
		int hours = totalMinutes / 60;
		int minutes = totalMinutes % 60;

		if (hours == 0) {
			if(minutes == 0){
				return resources.getString(R.string.widget_shared_less_then_min);
			}
			return resources.getFormattedString(R.string.widget_shared_in_min, minutes);
		}

		return formatCountdown(resources.getString(R.string.widget_shared_in_hour_min));
	}

	public String formatTime(){
		int totalMinutes = prayerTimes.minutesUntil(LocalDateTime.now());
		// Only values within one day are shown: 135 minutes becomes 02:15 through LocalTime, while
		// negative values or values from 1440 up show --:--.
		if (totalMinutes >= 24 * 60 || totalMinutes < 0)
			return "--:--";
		return LocalTime.MIN.plusMinutes(totalMinutes).toString();

	}

	public String formatCountdown(String fmt){
		int totalMinutes = prayerTimes.minutesUntil(LocalDateTime.now());
		if (totalMinutes >= 24 * 60 || totalMinutes < 0)
			return "--:--";

		LocalTime localTime = LocalTime.MIN.plusMinutes(totalMinutes);
		// The format receives hour and minute as integers, for example 2 and 15 for 135 minutes.
		return String.format(fmt, localTime.getHour(), localTime.getMinute());
	}

	@Override
	public String toString() {
		return prayerTimes.toString();
	}

	/**
	 * Implemented per entry; across the subclasses getIndex runs from 0 for sunrise to 5 for Isha.
	 */
	abstract public String getLabel(ResourcesRepository resources);
	abstract public int getIndex();
	abstract public String getShortName(ResourcesRepository resources);
	abstract public int getIconRes();
}
