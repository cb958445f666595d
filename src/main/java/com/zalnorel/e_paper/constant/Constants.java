package com.zalnorel.e_paper.constant;

import com.zalnorel.e_paper.BuildConfig;

public class Constants {

    public static final String MAIN_URL = BuildConfig.MainUrl;
    public static final String BASE_URL = MAIN_URL+"ePapermobileappservice.svc/";

    /**
     * Flavor names as plain strings. This build's BuildConfig.FLAVOR is "surajyaFlavor". The
     * dainiksandhya value has a capital S, so match the string exactly.
     */
    public static final String surajyaFlavor = "surajyaFlavor";
    public static final String vishwamitraFlavor = "vishwamitraFlavor";
    public static final String anupambharatFlavor = "anupambharatFlavor";
    public static final String eshanyatimesFlavor = "eshanyatimesFlavor";
    public static final String dainiksandhyaFlavor = "dainikSandhyaFlavor";
    public static final String matrubhumiFlavor = "matrubhumiFlavor";
    public static final String demoFlavor = "demoFlavor";
    public static final String malaimurasuFlavor = "malaimurasuFlavor";

    public static final boolean showAds = BuildConfig.showAds;


    /**
     * Separate cache directories keep HD, SD and thumbnail bitmaps apart.
     */
    public static final String HD_IMAGE_CACHE_DIR = "HDImages";
    public static final String SD_IMAGE_CACHE_DIR = "SDImages";
    public static final String THUMB_IMAGE_CACHE_DIR = "Thumbs";

    /**
     * Whether or not the system UI should be auto-hidden after
     * {@link #AUTO_HIDE_DELAY_MILLIS} milliseconds.
     */
    public static final boolean AUTO_HIDE = true;

    /**
     * If {@link #AUTO_HIDE} is set, the number of milliseconds to wait after
     * user interaction before hiding the system UI.
     */
    public static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    /**
     * Some older devices needs a small delay between UI widget updates
     * and a change of the status and navigation bar.
     */
    public static final int UI_ANIMATION_DELAY = 300;

    public static final int OFFSCREEN_PAGE_LIMIT = 3;
}
