/*
 * Feeds a ViewPager with one image page per Setting. The Setting's value is used as the image
 * path, appended to a fixed base address and loaded with Picasso. Page creation and removal work
 * like ImagePagerAdapter: the inflated view is added to the container and also returned as the
 * page key, and destroyItem removes it by casting that key back to a View.
 */
package com.talrovia.myres.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.talrovia.myres.Models.SplashModel.Setting;
import com.talrovia.myres.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagePagerRestAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<Setting> sliderList;

    public ImagePagerRestAdapter(ArrayList<Setting> sliderList, Context context){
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
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.home_item_slider, container, false);
        ImageView imageView = itemView.findViewById(R.id.ivGuide);
        // Writes the full image address to the log at error level under the SLIDER_IMG tag each
        // time a page is created.
        Log.e("SLIDER_IMG", "https://media.example/shop/" + sliderList.get(position).getValue());
        Picasso.get().load("https://media.example/shop/" + sliderList.get(position).getValue())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .fit()
                .into(imageView);

        container.addView(itemView);

        imageView.setOnClickListener(v -> {

        });

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This removal works only because instantiateItem returned the page view itself as the
        // key.
        container.removeView((View) object);
    }
}
