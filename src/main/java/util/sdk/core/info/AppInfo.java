package util.sdk.core.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import util.secure.core.app.AppContext;

/** The app as the server sees it: package name and version name ("package/version"). */
public final class AppInfo {
    private AppInfo() {
    }

    /** The identifier, or null without an application context. */
    public static String getIdentifier() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "/" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }
}
