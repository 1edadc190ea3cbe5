/*
 * Maps the five prayers and a set of adhan sounds to names, presence checks and playable URIs.
 * ALL_ADHANS is indexed by Adhan ordinal and gives the folder and base file name for sounds stored
 * under a files directory. ADHAN1 and ADHAN2 come from packaged raw resources instead, and
 * ADHAN_CUSTOM comes from a file path kept in SettingsManager. getUriForNamaz turns a prayer
 * number from 1 to 5 into an AdhanNamaz and reads the chosen adhan from settings. If that choice
 * is a custom file that can no longer be found, it resets the setting to ADHAN1.
 */
package com.brarobex.utils;

import android.content.Context;
import android.net.Uri;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;

import java.io.File;

public class AdhanUtils {

    /**
     * Indexed by Adhan ordinal. The two nulls line up with ADHAN1 and ADHAN2, which are not read
     * from files. ADHAN_CUSTOM (ordinal 7) has no entry, and no code here indexes the array for
     * it.
     */
    public static final String[] ALL_ADHANS = new String[]{null, null, "azan_3", "azan_4", "azan_5", "azan_6", "azan_7"};


    /**
     * Order matters because getUriForNamaz maps prayer number n to values()[n - 1], so FAJR is 1
     * and ISHA is 5. ALL has no name of its own.
     */
    public enum AdhanNamaz {
        FAJR,
        DHUHR,
        ASR,
        MAGHRIB,
        ISHA,
        ALL;



        public String getName(Context context) {
            switch (this) {
                case FAJR:     return context.getString(R.string.namaz_1_name);
                case DHUHR:    return context.getString(R.string.namaz_2_name);
                case ASR:      return context.getString(R.string.namaz_3_name);
                case MAGHRIB:  return context.getString(R.string.namaz_4_name);
                case ISHA:     return context.getString(R.string.namaz_5_name);
            }
            // Reached only for ALL.
            return "";
        }
    }

    /**
     * Ordinals 0 to 7 index both the adhan_sound_title array and ALL_ADHANS. The short name shown
     * for an adhan is its ordinal + 1, so ADHAN4 gives "4".
     */
    public enum Adhan {
        ADHAN1, ADHAN2, ADHAN3, ADHAN4, ADHAN5, ADHAN6, ADHAN7, ADHAN_CUSTOM;



        public String getName(Context context) {
            return context.getResources().getStringArray(R.array.adhan_sound_title)[ordinal()];
        }

        /** Check is adhan on device*/
        public boolean isOnDevice(File filesDir) {
            switch (this) {
                case ADHAN3:
                case ADHAN4:
                case ADHAN6:
                case ADHAN7:
                    return (new File(filesDir + File.separator + ALL_ADHANS[ordinal()] + File.separator + ALL_ADHANS[ordinal()] + ".mp3").exists());
                case ADHAN5:
                    return (new File(filesDir + File.separator + ALL_ADHANS[ordinal()] + File.separator + ALL_ADHANS[ordinal()] + "_fajr.mp3").exists() &&
                            new File(filesDir + File.separator + ALL_ADHANS[ordinal()] + File.separator + ALL_ADHANS[ordinal()] + ".mp3").exists());
                case ADHAN1:
                case ADHAN2:
                case ADHAN_CUSTOM:
                    return true;
                default:
                    return false;
            }
        }

        /** Check is adhan downloaded*/
        public boolean isDownloaded(Context context) {
            // Runs the same checks as isOnDevice, using the app's files directory taken from the
            // context.
            File filesDir = context.getFilesDir();
            switch (this) {
                case ADHAN3:
                case ADHAN4:
                case ADHAN6:
                case ADHAN7:
                    return (new File(filesDir + File.separator + ALL_ADHANS[ordinal()] + File.separator + ALL_ADHANS[ordinal()] + ".mp3").exists());
                case ADHAN5:
                    return (new File(filesDir + File.separator + ALL_ADHANS[ordinal()] + File.separator + ALL_ADHANS[ordinal()] + "_fajr.mp3").exists() &&
                            new File(filesDir + File.separator + ALL_ADHANS[ordinal()] + File.separator + ALL_ADHANS[ordinal()] + ".mp3").exists());
                case ADHAN1:
                case ADHAN2:
                case ADHAN_CUSTOM:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * For downloaded sounds it builds a path-style URI under dataDir. For ADHAN1 and ADHAN2 it
         * builds an android.resource URI from a raw resource id. isFajr picks a separate file only
         * for ADHAN2 and ADHAN5. ADHAN_CUSTOM falls through to null, and any exception thrown
         * while building the URI also returns null.
         */
        public Uri getUri(File dataDir, Boolean isFajr) {
            try {
                switch (this) {
                    case ADHAN3:
                    case ADHAN4:
                    case ADHAN6:
                    case ADHAN7:
                        return Uri.parse(dataDir + File.separator + ALL_ADHANS[ordinal()] + File.separator + ALL_ADHANS[ordinal()] + ".mp3");
                    case ADHAN5:
                        return Uri.parse(dataDir + File.separator + ALL_ADHANS[ordinal()] + File.separator + ALL_ADHANS[ordinal()] + (isFajr ? "_fajr.mp3" : ".mp3"));
                    case ADHAN1:
                        return Uri.parse("android.resource://com.brarobex/" + R.raw.adhan_1);
                    case ADHAN2:
                        return Uri.parse("android.resource://com.brarobex/" + (isFajr ? R.raw.azan2fajr : R.raw.azan2));
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        }

        /**
         * Returns null for prayer numbers outside 1 to 5. When ADHAN_CUSTOM is chosen but no
         * usable file is stored, the setting is rewritten to ADHAN1 as a side effect, and ADHAN1's
         * resource URI is returned.
         */
        public static Uri getUriForNamaz(File dataDir, SettingsManager settingsManager, int namaz) {
            if (namaz < 1 || namaz > 5) {
                return null;
            }

            AdhanNamaz namazEnum = AdhanNamaz.values()[namaz - 1];
            Adhan adhan = settingsManager.getAdhanForNamaz(namazEnum);
            Boolean isFajr = namazEnum == AdhanNamaz.FAJR;

            if (adhan == ADHAN_CUSTOM) {
                Uri customUri = adhan.getCustomUri(settingsManager, namazEnum);
                if (customUri != null) {
                    return customUri;
                } else {
                    adhan = ADHAN1;
                    settingsManager.setAdhanForNamaz(namazEnum, adhan);
                }
            }

            return adhan.getUri(dataDir, isFajr);
        }

        /**
         * Gives "…" for a custom sound and the 1-based ordinal otherwise, so ADHAN3 gives "3".
         * Returns an empty string for numbers outside 1 to 5.
         */
        public static String getShortAdhanNameForNamaz(SettingsManager settingsManager, int namazNumber) {
            if (namazNumber < 1 || namazNumber > 5) {
                return "";
            }

            Adhan adhanForNamaz = settingsManager.getAdhanForNamaz(AdhanNamaz.values()[namazNumber - 1]);
            if (adhanForNamaz == ADHAN_CUSTOM) {
                return "…";
            } else {
                return String.valueOf(adhanForNamaz.ordinal() + 1);
            }
        }

        /**
         * Returns null when the stored path is null or empty, or when no file exists at that path.
         * Otherwise it returns a file URI for that path.
         */
        Uri getCustomUri(SettingsManager settingsManager, AdhanNamaz namaz) {
            String adhanForNamaz = settingsManager.getCustomAdhanForNamaz(namaz);

            if (adhanForNamaz == null || adhanForNamaz.equals("")) {
                return null;
            } else {
                File file = new File(adhanForNamaz);

                if (!file.exists()) {
                    return null;
                } else {
                    return Uri.fromFile(file);
                }
            }
        }

        /**
         * Only ADHAN3 through ADHAN7 get a link, formatted with their 1-based number. All other
         * sounds return null.
         */
        public String getDownloadingLink(Context context) {
            switch (this) {
                case ADHAN3:
                case ADHAN4:
                case ADHAN5:
                case ADHAN6:
                case ADHAN7:
                    return context.getString(R.string.download_adhan_link, ordinal() + 1);
            }
            return null;
        }
    }

    /**
     * Maps lowercase prayer keys to AdhanNamaz, and any other string gives null. A null value
     * throws NullPointerException, because Java's string switch cannot take null.
     */
    public static AdhanNamaz getNamazByString(String value) {
        switch (value) {
            case "fajr":
                return AdhanNamaz.FAJR;
            case "dhuhr":
                return AdhanNamaz.DHUHR;
            case "asr":
                return AdhanNamaz.ASR;
            case "maghrib":
                return AdhanNamaz.MAGHRIB;
            case "isha":
                return AdhanNamaz.ISHA;
        }
        return null;
    }
}
