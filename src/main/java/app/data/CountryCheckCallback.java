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
     * In the apply role, blockedCountries holds a Map, callback a MetricsReport.Builder and
     * countryCode the SQL text.
     */
    public final Object blockedCountries;
    public final Object owner;
    public final Object callback;
    public final Object countryCode;

    // Reports whether the user's country is in the blocked list.
    public final void onCountryChecked(boolean success) {
        CountryCheck loader = (CountryCheck) this.owner;
        JSONObject jSONObject = (JSONObject) this.blockedCountries;
        CountryCheck.Callback resultCallback = (CountryCheck.Callback) this.callback;
        if (success) {
            try {
                // The match is exact and case-sensitive against ServerConfig.userCountry.
                for (int i = 0; i < jSONObject.getJSONArray("blocked_countries_list").length(); ++i) {
                    if (jSONObject.getJSONArray("blocked_countries_list").getString(i).equals(ServerConfig.userCountry)) {
                        ((SavedDataCallback) resultCallback).onResult(true);
                        return;
                    }
                }
                ((SavedDataCallback) resultCallback).onResult(false);
            } catch (Exception e) {
                ((SavedDataCallback) resultCallback).onResult(false);
            }
            // A missing array or any other JSON error has already reported false.
            return;
        }
        ((SavedDataCallback) resultCallback).onResult(false);
    }

    @Override public final Object apply(Object connection) {
        EventDatabase eventDatabase = (EventDatabase) this.owner;
        String str = (String) this.countryCode;
        Map map = (Map) this.blockedCountries;
        MetricsReport.Builder builder = (MetricsReport.Builder) this.callback;
        SQLiteDatabase database = (SQLiteDatabase) connection;
        // countryCode runs as raw SQL with no bind arguments, and MetricsCollector consumes the
        // cursor.
        return (MetricsReport) EventDatabase.useCursor(database.rawQuery(str, new String[0]), new MetricsCollector(eventDatabase, map, builder));
    }

    /**
     * Argument order matters: obj2 goes to countryCode and obj3 to blockedCountries.
     */
    public CountryCheckCallback(Object obj, Object obj2, Object obj3, Object savedDataCallback) {
        this.owner = obj;
        this.countryCode = obj2;
        this.blockedCountries = obj3;
        this.callback = savedDataCallback;
    }
}
