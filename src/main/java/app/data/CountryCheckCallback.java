/*
 * Holds four untyped references whose meaning depends on which interface method runs. As a
 * CountryLookup callback, onCountryChecked looks for ServerConfig.userCountry in a JSON list of
 * blocked countries and reports true or false through the stored result callback. As an
 * EventDatabase function, apply runs a raw SQL query on the database it is given and hands the
 * cursor to a MetricsCollector built from the owner, a map and a metrics builder. The constructor
 * fills every field, and each method casts only the fields it needs.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import org.json.JSONObject;

import app.license.SavedDataCallback;
import app.metrics.MetricsReport;
import app.net.CountryLookup;
import data.CountryCheck;
import data.ServerConfig;

/**
 * This class has two roles. onCountryChecked uses the CountryCheck path, and apply uses the
 * EventDatabase path.
 */
public final class CountryCheckCallback implements EventDatabase.Function, CountryLookup.Callback {

    /**
     * onCountryChecked casts this to a JSONObject, and apply casts it to a Map.
     */
    public final Object blockedCountries;
    public final Object owner;
    public final Object callback;
    /**
     * Despite its name, apply reads this as the SQL text to run.
     */
    public final Object countryCode;

    // Reports whether the user's country is in the blocked list.
    public final void onCountryChecked(boolean success) {
        JSONObject blockedCountries = (JSONObject) this.blockedCountries;
        CountryCheck.Callback resultCallback = (CountryCheck.Callback) this.callback;
        if (success) {
            try {
                // The array is looked up again on every pass. A missing key or a non-string entry
                // throws and ends in false through the catch. An empty list also reports false.
                for (int i = 0; i < blockedCountries.getJSONArray("blocked_countries_list").length(); ++i) {
                    // The match is exact and case-sensitive. If userCountry is null, equals is
                    // false for every entry, so the result is false.
                    if (blockedCountries.getJSONArray("blocked_countries_list").getString(i).equals(ServerConfig.userCountry)) {
                        ((SavedDataCallback) resultCallback).onResult(true);
                        return;
                    }
                }
                ((SavedDataCallback) resultCallback).onResult(false);
            } catch (Exception e) {
                ((SavedDataCallback) resultCallback).onResult(false);
            }
            // Without this return, a completed check would report a second result through the
            // unsuccessful-lookup path below.
            return;
        }
        ((SavedDataCallback) resultCallback).onResult(false);
    }

    @Override public final Object apply(Object connection) {
        EventDatabase eventDatabase = (EventDatabase) this.owner;
        String sql = (String) this.countryCode;
        Map map = (Map) this.blockedCountries;
        MetricsReport.Builder builder = (MetricsReport.Builder) this.callback;
        SQLiteDatabase database = (SQLiteDatabase) connection;
        // The query has no bind arguments, so the SQL must be complete as stored. useCursor
        // receives the cursor and a new MetricsCollector.
        return EventDatabase.useCursor(database.rawQuery(sql, new String[0]), new MetricsCollector(eventDatabase, map, builder));
    }

    /**
     * Argument order matters: the second goes to countryCode and the third to blockedCountries.
     */
    public CountryCheckCallback(Object owner, Object countryCode, Object blockedCountries, Object callback) {
        this.owner = owner;
        this.countryCode = countryCode;
        this.blockedCountries = blockedCountries;
        this.callback = callback;
    }
}
