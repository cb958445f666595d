/*
 * Fetches all modules in one GetModules call and builds the screen in code. For each module it
 * adds a title TextView and a horizontal RecyclerView of that module's items to one vertical
 * LinearLayout. The fetcher sits in a static field, so adapters created here can reach it without
 * being handed a reference.
 */
package com.zalnorel.e_paper.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.adapters.SectionListDataAdapter;
import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.entity.EncodeURL;
import com.zalnorel.e_paper.imageutil.ImageFetcher;
import com.zalnorel.e_paper.models.ModuleItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher. Lists the paper's modules, each module's name over a horizontal row of its latest
 * issues; a tap on an issue opens ModuleDetailActivity.
 */
public class ModulesActivity extends Activity {
    /** The thumbnail fetcher of every SectionListDataAdapter. */
    public static ImageFetcher mImageFetcher_modulesActivity;
    /**
     * Children alternate title, row, title, row, in the service's order; the tests read them by
     * these indexes.
     */
    private LinearLayout mLinearLayout_modules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modules);
        mLinearLayout_modules = findViewById(R.id.linearLayout_modules);
        // Replaced on every onCreate, so adapters always use the fetcher of the newest instance.
        mImageFetcher_modulesActivity = new ImageFetcher(this, Constants.THUMB_IMAGE_CACHE_DIR);

        new AsyncTask<Void, Void, JSONArray>() {
            @Override
            protected JSONArray doInBackground(Void... params) {
                // null means no query string, which gives the bare endpoint URL.
                return new EncodeURL().getJSONArray(null, "GetModules");
            }

            @Override
            protected void onPostExecute(JSONArray modules) {
                // Runs on the main thread, where views may be added.
                for (int i = 0; i < modules.length(); i++) {
                    addModule(modules.optJSONObject(i));
                }
            }
        }.execute();
    }

    private void addModule(JSONObject module) {
        // The same string is the title and the module that the row's taps carry on to the next
        // screen.
        String moduleName = module.optString("Module");
        TextView textView = new TextView(this);
        textView.setText(moduleName);
        // This single-argument setTextAppearance needs API 23 or newer.
        textView.setTextAppearance(android.R.style.TextAppearance_Material_Title);
        mLinearLayout_modules.addView(textView);

        RecyclerView recyclerView = new RecyclerView(this);
        // Horizontal and not reversed, so items run left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each module entry carries its own Items array, so the launcher needs no extra call per
        // module.
        recyclerView.setAdapter(new SectionListDataAdapter(this, ModuleItemModel.fromJSONArray(module.optJSONArray("Items")), moduleName));
        mLinearLayout_modules.addView(recyclerView);
    }
}
