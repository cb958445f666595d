/*
 * Checks how getEncodedURL builds a request: the endpoint name after BASE_URL, then name=value
 * pairs joined by & with form-encoded values.
 */
package com.zalnorel.e_paper.entity;

import com.zalnorel.e_paper.models.NameValuePairModel;

import org.junit.Test;

import java.util.ArrayList;

import static com.zalnorel.e_paper.constant.Constants.BASE_URL;
import static org.junit.Assert.assertEquals;

public class EncodeURLTest {
    @Test
    public void pairsFollowTheEndpointWithValuesEncoded() throws Exception {
        ArrayList<NameValuePairModel> pairs = new ArrayList<>();
        pairs.add(new NameValuePairModel("Module", "a b&c"));
        pairs.add(new NameValuePairModel("Date", "2026-12-15"));
        // The space becomes + and & becomes %26, so one value cannot split into two parameters.
        assertEquals(BASE_URL + "GetPages?Module=a+b%26c&Date=2026-12-15", new EncodeURL().getEncodedURL(pairs, "GetPages"));
    }

    @Test
    public void noPairsGiveTheBareEndpoint() throws Exception {
        // null and an empty list both give a URL without '?', so callers may pass either.
        assertEquals(BASE_URL + "GetModules", new EncodeURL().getEncodedURL(null, "GetModules"));
        assertEquals(BASE_URL + "GetModules", new EncodeURL().getEncodedURL(new ArrayList<NameValuePairModel>(), "GetModules"));
    }
}
