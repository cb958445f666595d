/*
 * Shows one module name's picture with a grid of its issues below it. The header image starts
 * loading at once through a thumbnail fetcher, while a background task fetches the item list. That
 * same fetcher is then handed to the grid adapter, so the header and the grid share one cache
 * folder, the same folder the launcher uses for thumbnails.
 */
package com.zalnorel.e_paper.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.adapters.GridViewDataAdapter;
import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.entity.EncodeURL;
import com.zalnorel.e_paper.imageutil.ImageFetcher;
import com.zalnorel.e_paper.models.ModuleItemModel;
import com.zalnorel.e_paper.models.NameValuePairModel;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One module name: its image over a grid of the issues that the service holds for it, newest
 * first; a tap on an issue opens MainActivity.
 */
public class ModuleDetailActivity extends Activity {
    private String mModule;
    private ImageFetcher mImageFetcher;
    private GridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_detail);
        mGridView = findViewById(R.id.gridView_moduleDetail);
        // Kept in a field because onPostExecute runs later and passes it to the adapter.
        mModule = getIntent().getStringExtra("Module");
        String moduleName = getIntent().getStringExtra("ModuleName");
        setTitle(moduleName + " " + getIntent().getStringExtra("Date"));

        mImageFetcher = new ImageFetcher(this, Constants.THUMB_IMAGE_CACHE_DIR);
        // The Url extra is a path relative to MAIN_URL, such as
        // data/Main/State/2026-12-15/sd/1.png in the launcher's intent.
        mImageFetcher.loadImage(Constants.MAIN_URL + getIntent().getStringExtra("Url"), findViewById(R.id.imageView_moduleDetail));

        final ArrayList<NameValuePairModel> nameValuePairs = new ArrayList<>();
        // Date is left out of the query, so the service returns every issue of this name, not just
        // the one that was tapped.
        nameValuePairs.add(new NameValuePairModel("Module", mModule));
        nameValuePairs.add(new NameValuePairModel("ModuleName", moduleName));
        new AsyncTask<Void, Void, JSONArray>() {
            @Override
            protected JSONArray doInBackground(Void... params) {
                return new EncodeURL().getJSONArray(nameValuePairs, "GetModuleItems");
            }

            @Override
            protected void onPostExecute(JSONArray items) {
                // The adapter is only set once the list arrives, so the grid has no adapter until
                // then, and the tests wait on exactly that.
                mGridView.setAdapter(new GridViewDataAdapter(ModuleDetailActivity.this, ModuleItemModel.fromJSONArray(items), mModule, mImageFetcher));
            }
        }.execute();
    }
}
