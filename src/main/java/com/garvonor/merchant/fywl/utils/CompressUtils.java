package com.garvonor.merchant.fywl.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvonor.merchant.fywl.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture compression: shrinks a picture before it is uploaded.
 */
public class CompressUtils {
    private static final int MAX_SIZE = 1280;// 长边最大像素
    private static final int QUALITY = 80;// JPEG 质量

    /**
     * Writes a smaller JPEG of the image at srcPath into the app's cache folder and returns its
     * path. Every call makes a file with a new name, so several images of one upload do not
     * overwrite each other.
     */
    public static String compressBitmap(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height, without loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int inSampleSize = 1;
        // The scale doubles until both sides fit within MAX_SIZE. For example, 4000x3000 gives
        // inSampleSize 4, which decodes to 1000x750.
        while (options.outWidth / inSampleSize > MAX_SIZE || options.outHeight / inSampleSize > MAX_SIZE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);

        File file = null;
        try {
            // createTempFile picks a unique name in the cache folder on every call.
            file = File.createTempFile("compress_", ".jpg", MyApplication.getApplicaiton().getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return file.getPath();
    }
}
