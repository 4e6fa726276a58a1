package in.raltania.bfm.medicineissue.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Saves values of the medicine screens in the app's default shared preferences.
 */
public class SharedPreference {

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes to disk in the background and returns at once. The new value is readable
        // from these preferences immediately.
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Stores the rows as one JSON array text, each row a JSON object of its keys and values.
     */
    public static void setStringArrayPref(Context context, String key, ArrayList<HashMap<String, String>> values) {
        JSONArray jsonArray = new JSONArray();
        // Each map becomes one JSON object. Row order is kept; key order within a row is not.
        for (HashMap<String, String> row : values) {
            jsonArray.put(new JSONObject(row));
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(key, jsonArray.toString()).apply();
    }
}
