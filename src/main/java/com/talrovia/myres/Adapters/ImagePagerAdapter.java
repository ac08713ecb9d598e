/*
 * Feeds a ViewPager with one page per Slider. Each page inflates the slider layout, loads the
 * Slider's image with Picasso from a fixed base address plus its image value, and adds itself to
 * the pager container. Tapping a page opens the items screen, the offer-choices screen or an
 * external view of a link, depending on which of the Slider's item id, offer id and link is set,
 * checked in that order. The list is held by reference, so the page count follows the list's
 * current size.
 */
package com.talrovia.myres.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.talrovia.myres.Activities.ItemsActivity;
import com.talrovia.myres.Activities.OfferChoicesActivity;
import com.talrovia.myres.Models.SliderModel.Slider;
import com.talrovia.myres.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<Slider> sliderList;

    public ImagePagerAdapter(ArrayList<Slider> sliderList, Context context){
        this.sliderList = sliderList;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return sliderList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by the View itself because instantiateItem returns the inflated view,
        // and destroyItem depends on this when it casts the key back to a View.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false and then added to the container explicitly below, so
        // the page is attached exactly once.
        View itemView = mLayoutInflater.inflate(R.layout.home_item_slider, container, false);
        ImageView imageView = itemView.findViewById(R.id.ivGuide);
        // The logo shows while loading and again if loading fails, and fit() scales the image to
        // the ImageView's measured size.
        Picasso.get().load("https://media.example/shop/" + sliderList.get(position).getImage())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .fit()
                .into(imageView);

        container.addView(itemView);

        // The order of checks picks the target. A slide with both an item id and an offer id opens
        // the items screen, and the link is used only when both ids are null. If all three are
        // null, the tap starts nothing.
        imageView.setOnClickListener(v -> {
            if (sliderList.get(position).getItemId() != null) {
                Intent i = new Intent(mContext, ItemsActivity.class);
                i.putExtra("details", sliderList.get(position).getItemId());
                mContext.startActivity(i);
            } else if (sliderList.get(position).getOfferId() != null) {
                Intent i = new Intent(mContext, OfferChoicesActivity.class);
                i.putExtra("details", sliderList.get(position).getOfferId());
                mContext.startActivity(i);
            } else if (sliderList.get(position).getLink() != null) {
                Uri uri = Uri.parse(sliderList.get(position).getLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
