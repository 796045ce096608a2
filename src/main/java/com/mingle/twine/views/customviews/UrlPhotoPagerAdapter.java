/*
 * Pages through a list of image addresses, each formed by putting a shared base in front of a list
 * entry, with one inflated image view per page. The click and long-click handlers and the scale
 * type come from the caller, and every page uses the same ones.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.utils.ImageLoader;

import java.util.ArrayList;

public class UrlPhotoPagerAdapter extends PagerAdapter {

    private String baseUrl;
    private Context context;
    private ArrayList<String> urls;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private ImageView.ScaleType scaleType;

    public UrlPhotoPagerAdapter(Context context, ArrayList<String> urls, String baseUrl, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, ImageView.ScaleType scaleType) {
        this.context = context;
        this.urls = urls;
        this.baseUrl = baseUrl;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.scaleType = scaleType;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives no pages.
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt on notifyDataSetChanged, so edits to the list show up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View newView = View.inflate(context, R.layout.view_photo_viewpager_item, null);
        ImageView imageView = newView.findViewById(R.id.popup_photo);
        imageView.setOnClickListener(clickListener);
        imageView.setOnLongClickListener(longClickListener);
        imageView.setScaleType(scaleType);
        if (context != null) {
            // With a null context no image is loaded and the page stays blank; e.g. base "photos/"
            // and entry "a.jpg" load "photos/a.jpg".
            ImageLoader.with(context).load(baseUrl + urls.get(position)).into(imageView);
        }
        container.addView(newView);
        return newView;
    }
}
