/*
 * Drives one load per ImageView. loadImage cancels whatever task the view's tag holds, shows the
 * loading bitmap, and runs an AsyncTask. The task's background step calls the subclass's
 * processBitmap, and its main-thread step sets the result and tells the listener. The tag is the
 * state shared by loadImage, the task and cancelWork, so only the latest request for a view can
 * finish.
 */
package com.zalnorel.e_paper.imageutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Loads bitmaps into ImageViews off the main thread, showing the loading image meanwhile. A view's
 * pending work is kept in its tag.
 */
public abstract class ImageWorker {
    /**
     * Stays null until setLoadingImage is called, which leaves the view blank while loading; a
     * change only affects loads started afterwards.
     */
    private Bitmap mLoadingBitmap;
    protected Resources mResources;

    public interface OnImageLoadedListener {
        void onImageLoaded(boolean succeeded, BitmapDrawable bitmapDrawable);
    }

    protected ImageWorker(Context context) {
        // Only the Resources are kept; each BitmapDrawable needs them to match the screen density.
        this.mResources = context.getResources();
    }

    public void setLoadingImage(Bitmap bitmap) {
        this.mLoadingBitmap = bitmap;
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, null);
    }

    public void loadImage(final String url, final ImageView imageView, final OnImageLoadedListener listener) {
        // This has to happen before the new task is tagged, or the old task could still finish and
        // cover the newer image.
        cancelWork(imageView);
        imageView.setImageBitmap(mLoadingBitmap);
        AsyncTask<Void, Void, BitmapDrawable> task = new AsyncTask<Void, Void, BitmapDrawable>() {
            @Override
            protected BitmapDrawable doInBackground(Void... params) {
                Bitmap bitmap = processBitmap(url);
                return bitmap == null ? null : new BitmapDrawable(mResources, bitmap);
            }

            // A cancelled task never gets here, because AsyncTask calls onCancelled instead, so it
            // sets no image and calls no listener.
            @Override
            protected void onPostExecute(BitmapDrawable bitmapDrawable) {
                // Clearing the tag leaves nothing for a later cancelWork to cancel.
                imageView.setTag(null);
                // On failure the loading image stays in place.
                if (bitmapDrawable != null) {
                    imageView.setImageDrawable(bitmapDrawable);
                }
                if (listener != null) {
                    listener.onImageLoaded(bitmapDrawable != null, bitmapDrawable);
                }
            }
        };
        imageView.setTag(task);
        // The thread pool lets several views load at once instead of waiting in line on
        // AsyncTask's serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void cancelWork(ImageView imageView) {
        // Tags that are not tasks are left untouched.
        if (imageView.getTag() instanceof AsyncTask) {
            ((AsyncTask<?, ?, ?>) imageView.getTag()).cancel(true);
            imageView.setTag(null);
        }
    }

    /** Makes the bitmap for a URL on a background thread, or null. */
    protected abstract Bitmap processBitmap(String url);
}
