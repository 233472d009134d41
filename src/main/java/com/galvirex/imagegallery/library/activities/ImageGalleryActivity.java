package com.galvirex.imagegallery.library.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.library.enums.PaletteColorType;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gallery screen: shows every URL of the "images" extra in order, one cell each, and colours each
 * cell with the swatch that the "palette_color_type" extra picks from that image's palette.
 */
public class ImageGalleryActivity extends AppCompatActivity
{
    // region Member Variables

    @Bind(R.id.imagesLayout)
    LinearLayout imagesLayout;

    private PaletteColorType paletteColorType;

    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    // endregion

    // region Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        ButterKnife.bind(this);

        paletteColorType = (PaletteColorType) getIntent().getSerializableExtra("palette_color_type");
        for (String image : getIntent().getStringArrayListExtra("images")) {
            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.item_image, imagesLayout, false);
            imagesLayout.addView(imageView);
            loadImage(image, imageView);
        }
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }
    // endregion

    // region Helper Methods
    private void loadImage(final String url, final ImageView imageView) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // A URL that fails to load leaves its cell plain.
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                final Palette.Swatch swatch = getSwatch(Palette.from(bitmap).generate());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                        // An image without the chosen swatch keeps its cell plain.
                        if (swatch != null) {
                            imageView.setBackgroundColor(swatch.getRgb());
                        }
                    }
                });
            }
        });
    }

    private Palette.Swatch getSwatch(Palette palette) {
        switch (paletteColorType) {
            case VIBRANT:
                return palette.getVibrantSwatch();
            default:
                return null;
        }
    }
    // endregion
}
