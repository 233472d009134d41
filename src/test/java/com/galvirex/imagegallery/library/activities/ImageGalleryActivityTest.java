/*
 * Checks the gallery against a local HTTP server: solid-colour bitmaps are encoded as PNG and
 * served by path, the activity is started with three URLs, and the test idles the main looper
 * until the loaded images reach their cells. Decoding happens off the main thread while results
 * reach views only through posted runnables, which is why the wait both sleeps and idles.
 */
package com.galvirex.imagegallery.library.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.library.enums.PaletteColorType;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Native graphics mode gives bitmaps real pixel data, so compressing, decoding, reading pixels and
 * building a palette work on actual colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageGalleryActivityTest
{
    /**
     * Every pixel of the 16 by 16 bitmap gets the one colour, so any pixel read back stands for
     * the whole image.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Reading pixel (0, 0) is enough because every served image is solid; this throws if the cell
     * holds no BitmapDrawable.
     */
    private static int pixel(ImageView cell) {
        return ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void showsEachImageInOrderInACellOfItsVibrantColour() throws Exception {
        final byte[] red = png(solid(Color.RED));
        final byte[] grey = png(solid(Color.GRAY));
        // Port 0 lets the system pick a free port, read back below for the base URL; any path
        // other than the two PNGs gets 404 with no body, which the length -1 signals.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/red.png") ? red : path.equals("/grey.png") ? grey : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Intent intent = new Intent()
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(base + "/red.png", base + "/missing.png", base + "/grey.png")))
                .putExtra("palette_color_type", PaletteColorType.VIBRANT);
        ImageGalleryActivity activity = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
        LinearLayout cells = activity.findViewById(R.id.imagesLayout);
        ImageView first = (ImageView) cells.getChildAt(0);
        ImageView last = (ImageView) cells.getChildAt(2);
        try {
            long deadline = System.currentTimeMillis() + 10000;
            // Waits only on the first and last cells because the middle one's 404 never yields a
            // drawable; after 10 s it gives up and the asserts report which cell stayed empty.
            while ((first.getDrawable() == null || last.getDrawable() == null) && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopping in finally frees the port even when the wait is interrupted.
            server.stop(0);
        }

        // Three cells exist although one load failed, since each cell is added before its image is
        // fetched.
        assertEquals(3, cells.getChildCount());
        assertEquals(Color.RED, pixel(first));
        // The expected colour comes from Palette run on the same red bitmap rather than a fixed
        // value, so it matches whatever vibrant swatch Palette derives from pure red.
        int vibrant = Palette.from(solid(Color.RED)).generate().getVibrantSwatch().getRgb();
        assertEquals(vibrant, ((ColorDrawable) first.getBackground()).getColor());
        // A URL that answers 404 and an image with no vibrant swatch leave their cells plain.
        ImageView missing = (ImageView) cells.getChildAt(1);
        assertNull(missing.getDrawable());
        assertNull(missing.getBackground());
        assertEquals(Color.GRAY, pixel(last));
        assertNull(last.getBackground());
    }
}
