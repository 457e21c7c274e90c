package util.h.xy.signature;

import android.content.Context;

import java.io.File;

/** Directories under the app's private files directory. */
public final class DirUtil {
    private DirUtil() {
    }

    /** Creates dir (relative to the files directory) with its parents; true when it exists afterwards. */
    public static boolean createDir(Context context, String dir) {
        File file = new File(context.getFilesDir(), dir);
        return file.isDirectory() || file.mkdirs();
    }
}
