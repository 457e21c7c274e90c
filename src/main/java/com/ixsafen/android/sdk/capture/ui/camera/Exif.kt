/*
 * Finds a JPEG's orientation without decoding the image. It walks the marker segments up to start
 * of scan, looks for the APP1 segment tagged "Exif", then reads the TIFF header's byte order and
 * first IFD for tag 0x0112. Every read is bounded by the array or the segment, and any malformed
 * or absent structure yields 1.
 */
package com.ixsafen.android.sdk.capture.ui.camera

/** Reads the Exif orientation tag (0x0112) of a JPEG; 1 (upright) when there is none. */
object Exif {
    private const val ORIENTATION_TAG = 0x0112

    fun exifOrientationIdentifier(jpeg: ByteArray): Int {
        // Skips the two-byte start-of-image marker, which carries no length field.
        var pos = 2
        // Anything that does not begin with FF D8 is not treated as a JPEG.
        if (jpeg.size < 4 || u8(jpeg, 0) != 0xFF || u8(jpeg, 1) != 0xD8) return 1
        while (pos + 4 <= jpeg.size && u8(jpeg, pos) == 0xFF) {
            val marker = u8(jpeg, pos + 1)
            // Segment lengths are big-endian and count the two length bytes but not the marker, so
            // the next marker is at pos + 2 + length.
            val length = u16(jpeg, pos + 2, false)
            if (marker == 0xE1 && pos + 10 <= jpeg.size && String(jpeg, pos + 4, 4, Charsets.US_ASCII) == "Exif") {
                // The TIFF header starts after the 4-byte "Exif" tag and its two padding bytes,
                // and reading is capped at the end of this segment.
                return readTiff(jpeg, pos + 10, minOf(jpeg.size, pos + 2 + length))
            }
            // Start of scan: entropy-coded data follows, so no further metadata segments are
            // looked for.
            if (marker == 0xDA) break
            pos += 2 + length
        }
        return 1
    }

    private fun readTiff(b: ByteArray, start: Int, end: Int): Int {
        if (start + 8 > end) return 1
        // "II" means little-endian; anything else is read as big-endian.
        val little = b[start] == 'I'.code.toByte()
        // The first IFD offset is relative to the TIFF header's start.
        val ifd = start + u32(b, start + 4, little)
        if (ifd + 2 > end) return 1
        val count = u16(b, ifd, little)
        for (i in 0 until count) {
            // Each IFD entry is 12 bytes: tag, type, count and a 4-byte value; a short such as
            // orientation sits in the value's first two bytes, at entry + 8.
            val entry = ifd + 2 + i * 12
            if (entry + 12 > end) break
            if (u16(b, entry, little) == ORIENTATION_TAG) return u16(b, entry + 8, little)
        }
        return 1
    }

    private fun u8(b: ByteArray, i: Int) = b[i].toInt() and 0xFF
    private fun u16(b: ByteArray, i: Int, little: Boolean) =
        if (little) u8(b, i) or (u8(b, i + 1) shl 8) else (u8(b, i) shl 8) or u8(b, i + 1)
    private fun u32(b: ByteArray, i: Int, little: Boolean) =
        if (little) u16(b, i, true) or (u16(b, i + 2, true) shl 16) else (u16(b, i, false) shl 16) or u16(b, i + 2, false)
}
