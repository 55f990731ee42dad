// Stand-in for the Android-Image-Cropper library: crops the centre of the image without any UI.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes the largest rectangle of the asked aspect ratio around the image's centre (the whole
 * image when no ratio was set), saves it as a PNG in getCacheDir() and returns its file:// Uri.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IllegalArgumentException("Cannot decode " + source);
            }
            long w = image.getWidth();
            long h = image.getHeight();
            long ax = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
            long ay = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
            long cropW = w;
            long cropH = h;
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) {
                    cropW = Math.max(1, h * ax / ay);
                } else {
                    cropH = Math.max(1, w * ay / ax);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(image, (int) ((w - cropW) / 2),
                    (int) ((h - cropH) / 2), (int) cropW, (int) cropH);
            File out = File.createTempFile("cropped", ".png", getCacheDir());
            try (OutputStream os = new FileOutputStream(out)) {
                if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                    throw new IllegalStateException("Cannot write " + out);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(out)));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
