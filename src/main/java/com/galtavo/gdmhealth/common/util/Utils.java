/*
 * Static helpers shared across the app for screen-unit conversion, timestamp formatting and
 * parsing, medication filtering, token expiry reading, keyboard and connectivity checks, and
 * picker styling. The timestamp methods rely on the three ISO pattern constants. Strings written
 * by dateToIso8601 and getIso8601Timestamp carry a local zone offset that iso8601ToDate can read
 * back. The parsing helpers do not throw on bad input: they log the problem and return the epoch,
 * Date(0), so callers always receive a non-null date.
 */
package com.galtavo.gdmhealth.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.hub.model.MedicationsPlan;
import com.galtavo.gdmhealth.readings.model.Medication;
import com.galtavo.gdmhealth.readings.model.Tag;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "SimpleDateFormat"})
public class Utils {

    // 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, held as a float so day fractions can be
    // computed without integer division.
    public static final float MS_IN_DAY = 24 * 60 * 60 * 1000;
    private static final String TAG = Utils.class.getSimpleName();

    // The X pattern accepts both a literal Z and numeric offsets, but it is only available from
    // API 24, so older devices fall back to the two patterns below.
    private static final String ISO_FORMAT_X = "yyyy-MM-dd'T'HH:mm:ss.SSSX";
    private static final String ISO_FORMAT_ZZZZZ = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    private static final String ISO_FORMAT_Z = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String DATE_FORMAT_ADD_READING = "EEEE d MMM '@' h:mm a";

    // Multiplies by the display density, so 10dp at density 2.0 gives 20px. convertPxToDp below
    // divides by the same factor.
    public static float convertDpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float convertPxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    // Formats in the default time zone, so the result carries the device's local offset rather
    // than a UTC Z.
    public static String dateToIso8601(final Date date) {
        return new SimpleDateFormat(ISO_FORMAT_ZZZZZ, Locale.getDefault()).format(date);
    }

    // Returns the medications named by the plan for the meal slot of tagType. The result follows
    // the plan's snomed order, not the order of meds.
    public static List<Medication> filterMedsUsingPlanAndTag(@NonNull List<Medication> meds, @NonNull MedicationsPlan medsPlan, @NonNull Tag.Type tagType) {
        List<Medication> filteredMeds = new ArrayList<>();
        List<String> snomedsToSearch = new ArrayList<>();

        switch (tagType) {
            case BEFORE_BREAKFAST:
                snomedsToSearch = medsPlan.getBreakfastMedSnomeds();
                break;

            // After-meal tags leave the search list empty, so these cases return an empty list.
            case AFTER_BREAKFAST:
                break;

            case BEFORE_LUNCH:
                snomedsToSearch = medsPlan.getLunchMedSnomeds();
                break;

            case AFTER_LUNCH:
                break;

            case BEFORE_DINNER:
                snomedsToSearch = medsPlan.getDinnerMedSnomeds();
                break;

            case AFTER_DINNER:
                break;

            // OTHER merges the breakfast, lunch, dinner and bedtime snomeds into one list.
            case OTHER: {
                List<String> totalMedSnomeds = new ArrayList<>();
                totalMedSnomeds.addAll(medsPlan.getBreakfastMedSnomeds());
                totalMedSnomeds.addAll(medsPlan.getLunchMedSnomeds());
                totalMedSnomeds.addAll(medsPlan.getDinnerMedSnomeds());
                totalMedSnomeds.addAll(medsPlan.getBedtimeMedSnomeds());

                // Dedupes through a LinkedHashSet, which keeps the first occurrence in merge
                // order, so a snomed planned for both breakfast and dinner is searched once.
                snomedsToSearch = new ArrayList<>(new LinkedHashSet<>(totalMedSnomeds)); // remove duplicates
                break;
            }
            default:
                GdmLog.e(TAG, "Unexpected tag type (%s) requested", tagType.toString());
                break;
        }

        // Linear scan for each snomed. Only the first medication with a matching snomed is taken,
        // so duplicates in meds are ignored.
        for (final String snomedToSearch : snomedsToSearch) {
            Medication medToFilter = null;

            for (Medication mef : meds) {
                if (mef.getSnomed().equals(snomedToSearch)) {
                    medToFilter = mef;
                    break;
                }
            }

            // medications missing from the list are only logged
            if (medToFilter != null) {
                filteredMeds.add(medToFilter);
            } else {
                GdmLog.e(TAG, "No medication found for snomed %s", snomedToSearch);
            }
        }

        return filteredMeds;
    }

    // Produces "local" followed by a 36-character random UUID, 41 characters in all.
    public static String generateUuidWithLocalPrefix() {
        return "local" + UUID.randomUUID().toString();
    }

    // Parses the ISO timestamp and formats it as weekday name, day, short month, '@' and 12-hour
    // time with AM/PM. Unparsable input comes out as the epoch formatted in this layout.
    public static String getDateFormatForAddReading(String iso8601Timestamp) {
        Date d = Utils.iso8601ToDate(iso8601Timestamp);
        return new SimpleDateFormat(DATE_FORMAT_ADD_READING, Locale.getDefault()).format(d);
    }

    public static String getIso8601Timestamp() {
        return new SimpleDateFormat(ISO_FORMAT_ZZZZZ, Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }

    // Reads the exp claim from a three-part dot-separated token by decoding the middle part as
    // URL-safe Base64 JSON.
    public static Date getJwtExpiryDate(String jwt) {
        String[] chunks = jwt.split("\\.");

        if (chunks.length == 3) {
            byte[] decoded = Base64.decode(chunks[1], Base64.URL_SAFE);

            try {
                String decodedString = new String(decoded, StandardCharsets.UTF_8);
                JSONObject jsonDecoded = new JSONObject(decodedString);
                long exp = jsonDecoded.getLong("exp");
                // exp is in seconds and Date needs milliseconds, so exp 1000 becomes 1,000,000 ms.
                Date date = new Date(exp * 1000L);

                GdmLog.d(TAG, "JWT is expiring at %s", date.toString());
                return date;

            } catch (JSONException e) {
                GdmLog.e(e, TAG, "Couldn't decode JWT");
            }
        }

        GdmLog.e(TAG, "Couldn't get JWT expiry");
        // Any failure, including a token without exactly three parts, yields the epoch, so the
        // token looks long expired.
        return new Date(0);
    }

    // Strips everything from the first dot and looks up a drawable by the remaining name, so
    // "icon_meal.png" resolves "icon_meal". Returns 0 for an empty path or a path with no dot, and
    // getIdentifier also returns 0 when no drawable has that name.
    public static int getResIdFromPath(Context context, String resPath) {
        if (resPath.isEmpty() || resPath.indexOf('.') == -1) {
            return 0;
        } else {
            resPath = resPath.substring(0, resPath.indexOf('.'));
            return context.getResources().getIdentifier(resPath, "drawable", context.getPackageName());
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        GdmLog.d(TAG, "Hiding keyboard per explicit request");

        View view = activity.getCurrentFocus();

        // Without a focused view, a new unattached view supplies the window token argument.
        if (view == null) {
            view = new View(activity);
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isInternetAvailable(Context context) {
        boolean isAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            GdmLog.e(TAG, "Could not get connectivity manager.");
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Only a network that reports itself connected counts. Null means there is no active
        // network.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isAvailable = true;
        }

        if (!isAvailable) {
            GdmLog.w(TAG, "No access to an internet connection.");
        }

        return isAvailable;
    }

    // Returns the epoch for null, empty or unparsable input instead of throwing.
    public static Date iso8601ToDate(String isoTime) {
        if (isoTime == null || isoTime.isEmpty()) {
            GdmLog.e(TAG, "Couldn't convert ISO8601 date to Java Date object - empty");
            return new Date(0);
        }

        Date d = null;
        // Checked before parsing because, below API 24, a trailing Z must be parsed as a literal
        // with the zone forced to UTC.
        boolean fixedTimezone = isoTime.charAt(isoTime.length() - 1) == 'Z';

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // the 'X' pattern is only available from API 24
                d = new SimpleDateFormat(ISO_FORMAT_X, Locale.getDefault()).parse(isoTime);
            } else {
                if (fixedTimezone) {
                    SimpleDateFormat utcFormat = new SimpleDateFormat(ISO_FORMAT_Z, Locale.getDefault());
                    utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    d = utcFormat.parse(isoTime);
                } else {
                    d = new SimpleDateFormat(ISO_FORMAT_ZZZZZ, Locale.getDefault()).parse(isoTime);
                }
            }
        } catch (ParseException e) {
            GdmLog.e(e, TAG, "Couldn't convert ISO8601 date to Java Date object - unparsable");
        } catch (IllegalArgumentException e) {
            GdmLog.e(e, TAG, "Couldn't convert ISO8601 date to Java Date object - illegal argument");
        }

        // d stays null when either exception was caught, so the epoch is returned.
        return d != null ? d : new Date(0);
    }

    // Multiplies by 10^places, rounds half up, then divides. For 1.2345 and 2 places: 123.45
    // rounds to 123, giving 1.23.
    public static Float roundFloat(float input, int places) {
        int pow = (int) Math.pow(10, places);
        // Negative places make Math.pow fractional, and the int cast turns that into 0. Clamping
        // to 1 avoids dividing by zero and rounds to a whole number instead.
        pow = Math.max(1, pow);
        return (float) Math.round(input * pow) / pow;
    }

    // Finds NumberPicker's declared mSelectionDivider field by reflection and replaces it with a
    // solid ColorDrawable. If no such field exists, nothing changes.
    public static void setPickerDividerColor(NumberPicker picker, int color) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();

        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);

                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    GdmLog.e(e, TAG, "Couldn't set numberpicker divider colour");
                }

                // The field name is unique, so the search stops after the first match whether or
                // not setting it succeeded.
                break;
            }
        }
    }

    public static void showSoftKeyboard(Activity activity) {
        GdmLog.d(TAG, "Opening keyboard per explicit request");

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            // SHOW_FORCED opens the keyboard, and HIDE_IMPLICIT_ONLY applies when toggling would
            // instead close it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
