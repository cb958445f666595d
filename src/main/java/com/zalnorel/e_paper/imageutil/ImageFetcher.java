/*
 * Turns an image URL into a Bitmap for ImageWorker's background task. The URL, encoded as a single
 * file name, keys a file in this fetcher's cache folder. If that file is missing,
 * downloadUrlToStream first fills it through a temp file, and then the file is decoded. Fetchers
 * built with different folder names never share files.
 */
package com.zalnorel.e_paper.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * An ImageWorker that downloads each image once into its own folder in the app's cache dir and
 * decodes it from there.
 */
public class ImageFetcher extends ImageWorker {
    private File mCacheDir;

    public ImageFetcher(Context context, String cacheDirName) {
        super(context);
        // Only a File object is made here; the folder itself is created on the first download.
        this.mCacheDir = new File(context.getCacheDir(), cacheDirName);
    }

    @Override
    protected Bitmap processBitmap(String url) {
        try {
            File file = new File(mCacheDir, URLEncoder.encode(url, "UTF-8"));
            if (!file.exists()) {
                mCacheDir.mkdirs();
                // A download gets a file of its own until whole, so no load decodes half a file.
                File partFile = File.createTempFile("download", null, mCacheDir);
                try (OutputStream out = new FileOutputStream(partFile)) {
                    // After a failed download nothing stays behind, so the next load tries the
                    // network again instead of finding a cached file.
                    if (!downloadUrlToStream(url, out)) {
                        partFile.delete();
                        return null;
                    }
                }
                partFile.renameTo(file);
            }
            // Cache hits come straight here without touching the network; decodeFile returns null
            // for bytes that are not an image.
            return BitmapFactory.decodeFile(file.getPath());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the body of a successful GET of urlString to out; false on any failure.
     */
    public static boolean downloadUrlToStream(String urlString, OutputStream out) {
        HttpURLConnection urlConnection = null;
        try {
            // A status of 400 or more makes getInputStream throw, which ends as false, so only a
            // successful body reaches out; out is left open for the caller to close.
            urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
            InputStream in = urlConnection.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
