/*
 * Shows one image file full screen: start puts the path in the "filePath" extra, onCreate reads it
 * back and passes it to decodeSampledBitmap, and a tap anywhere on the root closes the screen.
 * Decoding takes two passes. The first reads only the image size to pick a power-of-two sample
 * size. The second decodes the reduced bitmap and rotates it by its EXIF orientation. Any failure
 * yields null, and the image view is then left empty.
 */
package com.melnetro.timi.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.melnetro.timi.R;

import java.io.IOException;

/**
 * 图片浏览Activity
 */

public class ImageViewActivity extends Activity {

    /**
     * The extra key must match the one onCreate reads.
     */
    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);

        ViewGroup root = findViewById(R.id.root);
        root.setOnClickListener(this::onRootClick);

        String path = getIntent().getStringExtra("filePath");
        ImageView image = findViewById(R.id.image);
        Bitmap bitmap = decodeSampledBitmap(path);
        // Null means the file could not be decoded or its EXIF data could not be read; only the
        // first case has already shown a toast.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
    }

    private void onRootClick(View v) {
        finish();
    }

    private Bitmap decodeSampledBitmap(String shotPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeFile fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shotPath, options);
        int maxHeight, maxWidth;
        int width = options.outWidth;
        int height = options.outHeight;
        // The target box keeps the image's aspect ratio. It is half the display width for a
        // landscape image and half the display height otherwise. Example: a 4000x3000 file on a
        // 1080-wide display gives maxWidth 540 and maxHeight 540*3000/4000 = 405.
        if (width > height) {
            maxWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
            maxHeight = maxWidth * height / width;
        } else {
            maxHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
            // When the bounds pass fails, height is not positive, so the guard avoids a division
            // by zero and maxWidth becomes 0.
            maxWidth = height > 0 ? width * maxHeight / height : 0;
        }

        int inSampleSize = 1;
        if (height > maxHeight || width > maxWidth) {
            // Continuing the example, the halves are 1500 and 2000. The sample size goes 1 to 2
            // (1500>405, 2000>540), then 2 to 4 (750>405, 1000>540), then stops because 375 is not
            // above 405. So inSampleSize is 4 and the decode is about 1000x750.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 计算最大的inSampleSize，该值为2的幂
            while ((halfHeight / inSampleSize) > maxHeight
                    && (halfWidth / inSampleSize) > maxWidth) {
                inSampleSize *= 2;
            }
        }
        try {
            options.inSampleSize = inSampleSize;
            // Clearing the flag makes the second decodeFile return real pixels at the chosen
            // sample size.
            options.inJustDecodeBounds = false;
            Matrix matrix = new Matrix();
            Bitmap bitmap = BitmapFactory.decodeFile(shotPath, options);
            // A null decode means the path is not a readable image: the user sees the
            // file-not-found toast and the caller gets null.
            if (bitmap == null) {
                Toast.makeText(this, getString(R.string.file_not_found), Toast
                        .LENGTH_SHORT).show();
                return null;
            }
            ExifInterface exif = new ExifInterface(shotPath);
            int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the 90, 180 and 270 orientation tags rotate. Any other value leaves the matrix as
            // identity.
            switch (tag) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                default:
                    break;
            }
            // createBitmap with filtering redraws the pixels through the matrix; for 90 or 270
            // degrees the width and height swap.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            // Reached when the ExifInterface constructor throws; this path returns null without a
            // toast.
            return null;
        }
    }
}
