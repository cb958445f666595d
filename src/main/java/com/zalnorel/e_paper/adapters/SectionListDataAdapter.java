/*
 * Binds module items to card views inside a RecyclerView, showing date and name and loading the
 * thumbnail through the static fetcher ModulesActivity.mImageFetcher_modulesActivity. That fetcher
 * must already be set before the first bind, or binding throws. Tapping a card starts
 * ModuleDetailActivity with the date, name, module key and the raw thumb path. The holder looks up
 * its three child views once, and each bind only refills them.
 */
package com.zalnorel.e_paper.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.imageutil.RecyclingImageView;
import com.zalnorel.e_paper.models.ModuleItemModel;
import com.zalnorel.e_paper.ui.ModuleDetailActivity;
import com.zalnorel.e_paper.ui.ModulesActivity;

import java.util.ArrayList;

import static com.zalnorel.e_paper.constant.Constants.MAIN_URL;

/**
 * This class defines the adapter to use inside RecyclerView.
 *
 */
public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {
    /**
     * May be null; getItemCount then reports zero, so no bind runs.
     */
    private ArrayList<ModuleItemModel> mItemsList;
    private Context mContext;
    private String mModule;

    public SectionListDataAdapter(Context context, ArrayList<ModuleItemModel> itemsList, String module) {
        this.mItemsList = itemsList;
        this.mContext = context;
        this.mModule = module;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Each holder gets its own card inflated once; binding later reuses it for other
        // positions.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        final ModuleItemModel singleItem = mItemsList.get(i);
        // These values are copied into final locals so the click listener keeps this position's
        // data; rebinding a recycled holder replaces the listener.
        final String mDate = singleItem.getDate();
        final String mModuleName = singleItem.getModuleValue();
        final String mUrl = singleItem.getThumbUrl();
        holder.textView_date.setText(mDate);
        holder.textView_ModuleName.setText(mModuleName);
        // Putting the name view in the selected state lets marquee-style ellipsized text scroll;
        // without it such text stays still.
        holder.textView_ModuleName.setSelected(true);

        ImageView grid_item_image = holder.imageView_thumb;
        if (holder.itemView == null) {
            grid_item_image = new RecyclingImageView(mContext);
            grid_item_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Only the image load gets MAIN_URL prepended; the extras below carry the path without it.
        ModulesActivity.mImageFetcher_modulesActivity.loadImage(MAIN_URL+mUrl, grid_item_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ModuleDetailActivity.class);
                intent.putExtra("Date", mDate);
                intent.putExtra("ModuleName", mModuleName);
                intent.putExtra("Module", mModule);
                // "Url" is the relative thumb path, e.g. "thumbs/a.jpg", not the full address.
                intent.putExtra("Url", mUrl);
                // No NEW_TASK flag is added, so mContext must be a context that can start
                // activities directly.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which the constructor accepts as given.
        return (null != mItemsList ? mItemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView textView_date;
        protected ImageView imageView_thumb;
        protected TextView textView_ModuleName;

        /**
         * The view lookups happen once per holder, so onBindViewHolder never repeats findViewById.
         */
        public SingleItemRowHolder(View view) {
            super(view);
            this.textView_date = view.findViewById(R.id.textView_module_date);
            this.textView_ModuleName = view.findViewById(R.id.textView_module_moduleName);
            this.imageView_thumb = view.findViewById(R.id.imageView_module_thumbImage);
        }
    }

    /**
     * This override and the two below only delegate to RecyclerView.Adapter and add no behavior.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(SingleItemRowHolder holder) {
        super.onViewRecycled(holder);
    }
}
