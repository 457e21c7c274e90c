/*
 * Builds image and video file names and absolute paths by joining a save directory, a base name
 * and an extension, and supplies one default set of names.
 */
package kz.galritro.verilive.sdk.utils

import android.content.Context

class FileProvider(
    val saveDirectory: String,
    val imageFileName: String,
    val currentFileName: String,
    val previousFileName: String,
    val fraudFileName: String,
    val bestFrameFileName: String,
    val imageExtension: String,
    val videoFileName: String,
    val videoExtension: String,
) {
    fun imageFileNameExtended(fileName: String): String = "$fileName.$imageExtension"

    /**
     * Joins the parts with no separator, so saveDirectory must end with one; with the defaults,
     * "cur" becomes the directory followed by "cur.jpeg".
     */
    fun absoluteImagePath(fileName: String): String = "$saveDirectory${imageFileNameExtended(fileName)}"

    /**
     * Appends the video extension directly rather than going through imageFileNameExtended.
     */
    fun absoluteVideoPath(fileName: String): String = "$saveDirectory$fileName.$videoExtension"

    /**
     * Pairs the bare name with its absolute image path, e.g. "prev" with the path ending in
     * "prev.jpeg".
     */
    fun mapImagePath(fileName: String): Pair<String, String> = fileName to absoluteImagePath(fileName)

    companion object {
        fun createDefault(context: Context): FileProvider =
            FileProvider(
                saveDirectory = context.createExternalDir("verilive"),
                imageFileName = "image",
                currentFileName = "cur",
                previousFileName = "prev",
                fraudFileName = "fraud_image",
                bestFrameFileName = "best_frame",
                imageExtension = "jpeg",
                videoFileName = "output_video",
                videoExtension = "mp4",
            )
    }
}
