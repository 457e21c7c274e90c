/*
 * Replaces YuvImage.compressToJpeg in Robolectric by turning the real image's NV21 bytes inside
 * the requested rectangle into an RGB picture, pixel by pixel, and handing that picture to
 * ImageIO.
 */
package com.solmeno.silkpay.verilive;

import android.graphics.Rect;
import android.graphics.YuvImage;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric's YuvImage has no JPEG encoder (compressToJpeg writes nothing); this one encodes the NV21 image's
 * rectangle with javax.imageio at its default quality. Registered in robolectric.properties.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {
    /**
     * The YuvImage this shadow stands for; the conversion reads its data, width and height.
     */
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] data = real.getYuvData();
        int width = real.getWidth();
        // NV21 stores the full luma plane first, then one row of interleaved V and U bytes for
        // every two pixel rows, shared by each 2x2 block.
        int chromaStart = width * real.getHeight();
        BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                // Integer BT.601 limited-range conversion scaled by 256: for Y=128 and U=V=128,
                // luma is 298*112=33376 and red is (33376+128)>>8=130; + binds tighter than >>, so
                // the rounding 128 is added before the shift.
                int luma = 298 * ((data[y * width + x] & 0xff) - 16);
                // For x=5, y=3 in an 8x6 image: 48 + 1*8 + 4 = 60, with V at 60 and U at 61.
                int chroma = chromaStart + (y / 2) * width + (x & ~1);
                int v = (data[chroma] & 0xff) - 128;
                int u = (data[chroma + 1] & 0xff) - 128;
                int r = clamp(luma + 409 * v + 128 >> 8);
                int g = clamp(luma - 100 * u - 208 * v + 128 >> 8);
                int b = clamp(luma + 516 * u + 128 >> 8);
                image.setRGB(x - rect.left, y - rect.top, r << 16 | g << 8 | b);
            }
        }
        try {
            // ImageIO.write answers false when it finds no JPEG writer, and an IOException also
            // answers false.
            return ImageIO.write(image, "jpg", stream);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Keeps a channel within 0..255, since the sums fall outside that range for extreme Y, U or V
     * values.
     */
    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}
