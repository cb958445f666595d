/*
 * An immutable name and value, stored raw; escaping happens when the URL is built, as
 * EncodeURLTest shows.
 */
package com.zalnorel.e_paper.models;

/**
 * One query parameter of a service call, as EncodeURL joins them.
 */
public class NameValuePairModel {
    private String mName;
    private String mValue;

    public NameValuePairModel(String name, String value) {
        this.mName = name;
        this.mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
