/*
 * Adds nothing to ImageView; with only a Context constructor, it is built in code, not inflated
 * from XML.
 */
package com.zalnorel.e_paper.imageutil;

import android.content.Context;
import android.widget.ImageView;

/**
 * The ImageView that the adapters create for a thumbnail when a row has none.
 */
public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context) {
        super(context);
    }
}
