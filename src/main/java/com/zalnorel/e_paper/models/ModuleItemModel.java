/*
 * Maps the service's JSON objects to read-only items; fromJSONArray keeps the array's order, so
 * items appear as the service sends them.
 */
package com.zalnorel.e_paper.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One issue of a module as the service lists it: its name (ModuleValue), date and thumbnail path.
 */
public class ModuleItemModel {
    private String mModuleValue;
    private String mDate;
    private String mThumbUrl;

    public ModuleItemModel(JSONObject item) {
        // optString gives an empty string rather than null for a missing key, so none of the
        // getters returns null.
        this.mModuleValue = item.optString("ModuleValue");
        this.mDate = item.optString("Date");
        this.mThumbUrl = item.optString("ThumbUrl");
    }

    public static ArrayList<ModuleItemModel> fromJSONArray(JSONArray items) {
        ArrayList<ModuleItemModel> list = new ArrayList<>();
        // One model per element, index for index.
        for (int i = 0; i < items.length(); i++) {
            list.add(new ModuleItemModel(items.optJSONObject(i)));
        }
        return list;
    }

    public String getModuleValue() {
        return mModuleValue;
    }

    public String getDate() {
        return mDate;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }
}
