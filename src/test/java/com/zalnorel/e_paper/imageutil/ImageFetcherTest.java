/*
 * Runs an ImageFetcher against the stub server through loadImage's listener. The listener appends
 * each finished load's success flag and drawable to mResults, so two more entries mean one more
 * finished load.
 */
package com.zalnorel.e_paper.imageutil;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalnorel.e_paper.StubTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalnorel.e_paper.constant.Constants.MAIN_URL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ImageFetcherTest extends StubTest {
    private final ImageFetcher mImageFetcher = new ImageFetcher(RuntimeEnvironment.getApplication(), "Test");
    /**
     * Filled on the main thread by the listener, two entries per finished load: the flag, then the
     * drawable or null.
     */
    private final List<Object> mResults = new ArrayList<>();

    private ImageView load(String path) {
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());
        mImageFetcher.loadImage(MAIN_URL + path, imageView, (succeeded, bitmapDrawable) -> mResults.addAll(Arrays.asList(succeeded, bitmapDrawable)));
        return imageView;
    }

    @Test
    public void servedImageIsShownMissingOneFailsAndCancelledWorkIsDropped() throws Exception {
        ImageView cancelled = load("data/Main/State/2026-12-15/sd/1.png");
        // The cancelled load never reaches onPostExecute, so only the served load adds results,
        // which is why the count to wait for is 2.
        ImageWorker.cancelWork(cancelled);
        ImageView served = load("data/Main/City/2026-12-15/sd/1.png");
        waitFor(() -> mResults.size() == 2);
        assertEquals(true, mResults.get(0));
        assertEquals(60, ((BitmapDrawable) mResults.get(1)).getBitmap().getWidth());
        // The drawable given to the listener is the very one now on the view.
        assertSame(mResults.get(1), served.getDrawable());

        Bitmap loading = Bitmap.createBitmap(3, 4, Bitmap.Config.ARGB_8888);
        // Set only now, so it affects the third load but not the first two.
        mImageFetcher.setLoadingImage(loading);
        ImageView missing = load("data/Weekly/Culture/2026-12-13/hd/2.png");
        waitFor(() -> mResults.size() == 4);
        // A missing image makes processBitmap return null, so the listener gets false and no
        // drawable.
        assertEquals(Arrays.asList(false, null), mResults.subList(2, 4));
        // On failure the view keeps the loading image it was given before the task started.
        assertSame(loading, ((BitmapDrawable) missing.getDrawable()).getBitmap());
        // The cancelled view keeps the drawable made from the then-null loading bitmap, so it
        // holds no bitmap.
        assertNull(((BitmapDrawable) cancelled.getDrawable()).getBitmap());
    }
}
