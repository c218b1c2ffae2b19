/*
 * Walks the blocked package list in order and, at the first package the package manager reports
 * installed, shows a dialog naming it with no Retry button, then stops checking.
 */
package data;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.json.JSONArray;

import network.NetworkDialogs;

/** Tells the user, with a dialog, when an app of the blocked list is installed. */
public final class BlockedAppsCheck {
    public BlockedAppsCheck(Activity activity, JSONArray blockedPackages) throws Exception {
        for (int i = 0; i < blockedPackages.length(); i++) {
            String packageName = blockedPackages.getString(i);
            try {
                // Only the lookup's outcome matters: NameNotFoundException means the package is
                // absent, so the loop moves on to the next entry.
                activity.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException notInstalled) {
                continue;
            }
            NetworkDialogs.showRetryDialog(activity, "Blocked App", "Please uninstall " + packageName + " to use this app.", null);
            return;
        }
    }
}
