package util.sdk.core.env;

import android.os.Debug;

import java.io.File;

/** Checks the device before a server call: a debugger attached or an su binary found is an issue. */
public final class EnvironmentCheck {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    private EnvironmentCheck() {
    }

    /** The issue found, or null when there is none. */
    public static String findIssue() {
        if (Debug.isDebuggerConnected()) {
            return "debugger attached";
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return "su binary at " + path;
            }
        }
        return null;
    }
}
