/*
 * Shows module items as cards in an adapter-backed list: each card gets the item's name, date and
 * a thumbnail loaded through the caller's ImageFetcher from MAIN_URL plus the item's thumb path.
 * Tapping a card starts MainActivity with the module key, module name and date as extras. The
 * adapter keeps the list, context and fetcher references it is given, so later changes to that
 * list show up after the view is refreshed.
 */
package com.zalnorel.e_paper.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.imageutil.ImageFetcher;
import com.zalnorel.e_paper.imageutil.RecyclingImageView;
import com.zalnorel.e_paper.models.ModuleItemModel;
import com.zalnorel.e_paper.ui.MainActivity;

import java.util.ArrayList;

import static com.zalnorel.e_paper.constant.Constants.MAIN_URL;

public class GridViewDataAdapter extends BaseAdapter {
    /**
     * Backs both the count and the lookup by position; getCount calls size() on it, so it must not
     * be null.
     */
    ArrayList<ModuleItemModel> mModuleItemModelArrayList;
    Context mContext;
    ImageFetcher mImageFetcher;
    /**
     * Sent unchanged as the "Module" extra on every card tap.
     */
    String mModule;
    /**
     * Constructor for the adapter which sets various parameters of adapter.
     * @param mContext
     * @param mModuleItemModelArrayList
     * @param module
     * @param mImageFetcher
     */
    public GridViewDataAdapter(Context mContext, ArrayList<ModuleItemModel> mModuleItemModelArrayList, String module, ImageFetcher mImageFetcher) {
        this.mContext = mContext;
        this.mModuleItemModelArrayList = mModuleItemModelArrayList;
        this.mModule = module;
        this.mImageFetcher = mImageFetcher;
    }

    @Override
    public int getCount() {
        return mModuleItemModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed; getView reads the list directly by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh card is inflated on every call with no parent, and the incoming view argument is
        // not reused.
        View cardView = layoutInflater.inflate(R.layout.list_single_card, null);
        TextView grid_item_label =  cardView.findViewById(R.id.textView_module_moduleName);
        TextView textView_modules_date = cardView.findViewById(R.id.textView_module_date) ;
        ImageView grid_item_image = cardView.findViewById(R.id.imageView_module_thumbImage);

        // Any exception from the model getters or the image load is printed and the card is still
        // returned, possibly with blank text.
        try {
            final ModuleItemModel allModulesItemData = mModuleItemModelArrayList.get(i);
            grid_item_label.setText(allModulesItemData.getModuleValue());
            textView_modules_date.setText(allModulesItemData.getDate());

            if (cardView == null) {
                grid_item_image = new RecyclingImageView(mContext);
                grid_item_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            mImageFetcher.loadImage(MAIN_URL+allModulesItemData.getThumbUrl(), grid_item_image);

            // The listener captures this position's item, so each card sends its own name and
            // date.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("Module", mModule);
                    intent.putExtra("ModuleName", allModulesItemData.getModuleValue());
                    intent.putExtra("Date", allModulesItemData.getDate());
                    // Allows startActivity to work when mContext is not an Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception exception){
            exception.printStackTrace();
        }
        return cardView;
    }
}
