/*
 * Fetches the issue's page list from the service in the background, then lets the pager build one
 * fragment per page from that page's HD and SD image URLs. Two fetchers with separate cache
 * folders hold the HD and SD images, and fragments reach them through the getters. Taps go to
 * onClick, which switches the bars between shown and hidden. When the bars are shown, onClick also
 * schedules mHideRunnable to hide them again.
 */
package com.zalnorel.e_paper.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.entity.EncodeURL;
import com.zalnorel.e_paper.imageutil.ImageFetcher;
import com.zalnorel.e_paper.models.NameValuePairModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads one issue page by page, an ImageDetailFragment a page. A tap on a page shows or hides the
 * system bars.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private ImageFetcher mImageFetcher;
    private ImageFetcher mImageFetcherSD;
    /**
     * Empty until the service answers, so the pager first shows no pages instead of reading a null
     * list.
     */
    private JSONArray mPages = new JSONArray();
    /**
     * A single instance, so onClick can remove a pending hide before posting a new one.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setSystemBarsVisible(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mImageFetcher = new ImageFetcher(this, Constants.HD_IMAGE_CACHE_DIR);
        mImageFetcherSD = new ImageFetcher(this, Constants.SD_IMAGE_CACHE_DIR);

        ViewPager viewPager = findViewById(R.id.viewPager_pages);
        // Keeps neighbouring pages alive, so their images start loading before the user swipes to
        // them.
        viewPager.setOffscreenPageLimit(Constants.OFFSCREEN_PAGE_LIMIT);
        // getCount reads mPages on every call, so swapping the array and calling
        // notifyDataSetChanged is all an update needs.
        final FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mPages.length();
            }

            @Override
            public Fragment getItem(int position) {
                // Only called for positions below getCount, so page is an entry of the current
                // list.
                JSONObject page = mPages.optJSONObject(position);
                return ImageDetailFragment.newInstance(page.optString("HDUrl"), page.optString("SDUrl"));
            }
        };
        viewPager.setAdapter(pagerAdapter);

        final ArrayList<NameValuePairModel> nameValuePairs = new ArrayList<>();
        // The issue's three intent extras become the query, in this order; a missing extra gives a
        // null value.
        for (String name : new String[]{"Module", "ModuleName", "Date"}) {
            nameValuePairs.add(new NameValuePairModel(name, getIntent().getStringExtra(name)));
        }
        new AsyncTask<Void, Void, JSONArray>() {
            @Override
            protected JSONArray doInBackground(Void... params) {
                return new EncodeURL().getJSONArray(nameValuePairs, "GetPages");
            }

            @Override
            protected void onPostExecute(JSONArray pages) {
                // Runs on the main thread, so the swap cannot race with the adapter's reads.
                mPages = pages;
                pagerAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    public ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    public ImageFetcher getImageFetcherSD() {
        return mImageFetcherSD;
    }

    @Override
    public void onClick(View view) {
        View decorView = getWindow().getDecorView();
        // FULLSCREEN set means the bars are hidden, so this tap shows them; otherwise this tap
        // hides them.
        boolean show = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
        setSystemBarsVisible(show);
        // Drops any pending hide, so an earlier timer cannot hide bars the user just brought back.
        decorView.removeCallbacks(mHideRunnable);
        if (show && Constants.AUTO_HIDE) {
            decorView.postDelayed(mHideRunnable, Constants.AUTO_HIDE_DELAY_MILLIS);
        }
    }

    private void setSystemBarsVisible(boolean visible) {
        // IMMERSIVE_STICKY keeps the bars hidden after a brief swipe reveals them; 0 clears every
        // flag, which shows the bars.
        getWindow().getDecorView().setSystemUiVisibility(visible ? 0
                : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
