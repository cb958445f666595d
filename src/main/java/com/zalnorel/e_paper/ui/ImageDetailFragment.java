package com.zalnorel.e_paper.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.imageutil.ImageFetcher;
import com.zalnorel.e_paper.imageutil.ImageWorker;
import com.zalnorel.e_paper.imageutil.Utils;

import static com.zalnorel.e_paper.constant.Constants.MAIN_URL;

/**
 * One page of the image viewer. It loads the SD image first, then the HD image over it.
 */
public class ImageDetailFragment extends Fragment {
    private static final String IMAGE_DATA_EXTRA = "extra_image_data";
    private static final String IMAGE_DATA_EXTRA_SD = "extra_image_data_sd";
    private String mImageUrl;
    private String mImageUrlSD;
    private ImageView mImageView;
    private ImageFetcher mImageFetcher;
    private ImageFetcher mImageFetcherSD;
    private TextView mTextView_isImageLoaded;
    private ProgressBar mProgressBar;

    /**
     * Factory method to generate a new instance of the fragment given image urls.
     *
     * @param imageUrl The image url to load
     * @param imageUrlSD The image url to load
     * @return A new instance of ImageDetailFragment with image url extras
     */
    public static ImageDetailFragment newInstance(String imageUrl, String imageUrlSD) {
        // Both URLs are relative and get the MAIN_URL prefix here. A null argument becomes the
        // text "null" after the prefix.
        imageUrl = MAIN_URL +imageUrl;
        imageUrlSD = MAIN_URL+imageUrlSD;
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString(IMAGE_DATA_EXTRA, imageUrl);
        args.putString(IMAGE_DATA_EXTRA_SD, imageUrlSD);
        // The URLs travel in the arguments so they survive re-creation, which goes through the
        // empty constructor.
        f.setArguments(args);

        return f;
    }

    /**
     * Empty constructor, required as per Fragment docs
     */
    public ImageDetailFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // imageUrl image URL, read from the arguments
        mImageUrl = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA) : null;
        // Both URLs stay null when the fragment has no arguments.
        mImageUrlSD = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA_SD) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and locate the main ImageView
        final View v = inflater.inflate(R.layout.fragment_main, container, false);
        mImageView = v.findViewById(R.id.zoomImageView);

        mTextView_isImageLoaded = v.findViewById(R.id.section_state);
        // section_state works as a loaded flag: it reads "0" until the HD image succeeds, then
        // "1".
        mTextView_isImageLoaded.setText("0");
        mProgressBar = v.findViewById(R.id.progressBar_viewPageFragment);
        mProgressBar.setVisibility(View.VISIBLE);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Use the parent activity to load the image asynchronously into the ImageView (so a single
        // cache can be used over all pages in the ViewPager
        if (MainActivity.class.isInstance(getActivity())) {
            mImageFetcher = ((MainActivity) getActivity()).getImageFetcher();
            mImageFetcherSD = ((MainActivity) getActivity()).getImageFetcherSD();
            // HD is requested once the SD attempt finishes, whether it succeeded or not.
            mImageFetcherSD.loadImage(mImageUrlSD, mImageView, new ImageWorker.OnImageLoadedListener() {
                @Override
                public void onImageLoaded(boolean succeeded, final BitmapDrawable bitmapDrawableSD) {
                        if (bitmapDrawableSD!=null){
                            // The SD bitmap becomes the HD fetcher's placeholder, so the page
                            // shows the lower resolution while HD downloads.
                            mImageFetcher.setLoadingImage(bitmapDrawableSD.getBitmap());
                        }else {
                            mImageFetcher.setLoadingImage(null);
                        }
                        mImageFetcher.loadImage(mImageUrl, mImageView, new ImageWorker.OnImageLoadedListener() {
                            @Override
                            public void onImageLoaded(boolean succeeded, BitmapDrawable bitmapDrawable) {
                                // The progress bar hides only once the HD attempt finishes,
                                // whether it succeeded or not.
                                mProgressBar.setVisibility(View.GONE);
                                if (!succeeded){
                                    // Fall back to the SD image when the HD image fails
                                    if (bitmapDrawableSD!= null){
                                        mImageView.setImageBitmap(bitmapDrawableSD.getBitmap());
                                    }else {
                                        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_photo));
                                    }
                                }else {
                                    mTextView_isImageLoaded.setText("1");
                                }

                            }
                        });


                }
            });


        }

        // Pass clicks on the ImageView to the parent activity to handle
        if (View.OnClickListener.class.isInstance(getActivity()) && Utils.hasHoneycomb()) {
            mImageView.setOnClickListener((View.OnClickListener) getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImageView != null) {
            // Cancel any pending image work
            ImageWorker.cancelWork(mImageView);
            mImageView.setImageDrawable(null);
        }
    }
}
