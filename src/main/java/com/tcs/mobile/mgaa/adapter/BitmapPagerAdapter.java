/*
 * Pages a list of bitmaps in a ViewPager, inflating one layout per page whose TouchImageView shows
 * the bitmap at that position. instantiateItem attaches the page view to the container and returns
 * that same view as the page key. isViewFromObject matches the key by identity, and destroyItem
 * removes it. Because getItemPosition answers POSITION_NONE, each notifyDataSetChanged from
 * setAlbumItem makes the pager drop and rebuild every page.
 */
package com.tcs.mobile.mgaa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.service.model.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class BitmapPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Bitmap> bitmapList;
    private static int[] images = {R.drawable.image_boat, R.drawable.two_boat, R.drawable.image_boat};

    public BitmapPagerAdapter(Context context, List<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return bitmapList.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone means a replaced list never keeps showing old page views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.viewpager_bmp_content, null);

        TouchImageView imageView = view.findViewById(R.id.bmp_image);

        imageView.setImageBitmap(bitmapList.get(position));

        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    public void setAlbumItem(List<Bitmap> data) {
        // A null or empty list is ignored, so the pager keeps its previous bitmaps. A non-empty
        // list is copied into a fresh ArrayList, so later changes to the caller's list do not
        // reach the adapter.
        if (data != null && data.size() != 0) {
            bitmapList = new ArrayList<>();
            bitmapList.addAll(data);
            notifyDataSetChanged();
        }
    }

}
