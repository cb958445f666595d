/*
 * Builds GET URLs for the service at BASE_URL and fetches JSON arrays from them. getEncodedURL
 * appends the API name and any query pairs, and getJSONArray downloads that URL through
 * ImageFetcher's static stream helper and parses the body.
 */
package com.zalnorel.e_paper.entity;

import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.imageutil.ImageFetcher;
import com.zalnorel.e_paper.models.NameValuePairModel;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class EncodeURL {
    public String getEncodedURL(ArrayList<NameValuePairModel> mNameValuePairArrayList, String apiName) throws UnsupportedEncodingException {
        String urlEncode;
        // A null or empty list yields the bare endpoint with no "?".
        if(mNameValuePairArrayList == null || mNameValuePairArrayList.size() == 0){
            urlEncode = Constants.BASE_URL + apiName;
        }else {
            urlEncode = Constants.BASE_URL + apiName + "?";
            // j marks the first pair so that only later pairs get a leading "&"; e.g.
            // ("module","News"),("page","2") with "GetPages" gives
            // BASE_URL+"GetPages?module=News&page=2".
            int j = 0;
            for (NameValuePairModel namePair : mNameValuePairArrayList) {
                if (j == 0) {
                    // Only the value is UTF-8 form-encoded ("a b" becomes "a+b"); the name is
                    // appended as is.
                    urlEncode += namePair.getName() + "=" + URLEncoder.encode(namePair.getValue(), "UTF-8");
                } else {
                    urlEncode += "&" + namePair.getName() + "=" + URLEncoder.encode(namePair.getValue(), "UTF-8");
                }
                j++;
            }
        }
        return urlEncode;
    }

    /**
     * Calls the service; run it off the main thread. A failed call or an answer that is no JSON array
     * gives an empty array, so the screen stays empty.
     */
    public JSONArray getJSONArray(ArrayList<NameValuePairModel> mNameValuePairArrayList, String apiName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A false return skips parsing and falls through to the empty array.
            if (ImageFetcher.downloadUrlToStream(getEncodedURL(mNameValuePairArrayList, apiName), out)) {
                return new JSONArray(out.toString("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }
}
