package kz.galritro.verilive.sdk.utils

import android.content.Context
import java.io.File

/**
 * The app's external files directory (internal files when there is none) plus name, created if missing; the path
 * ends with a separator, as FileProvider joins names to it directly.
 */
fun Context.createExternalDir(name: String): String {
    val dir = File(getExternalFilesDir(null) ?: filesDir, name)
    dir.mkdirs()
    return dir.absolutePath + File.separator
}
