/*
 * Feeds a ViewPager with full-screen zoomable PhotoView pages, one per KeyValueItem, loading each
 * item's value through the shared ImageLoader with a placeholder for loading, empty and failed
 * images. Tapping any photo finishes the host activity, and every primary-page change is reported
 * to the PageListener. notifyDataSetChanged arms a countdown that makes getItemPosition report
 * POSITION_NONE, so existing pages are rebuilt from the new items.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.KeyValueItem;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * @函数功能：图片查看
 */
public final class ImagePagerAdapter extends PagerAdapter {
    private ArrayList items = new ArrayList();
    private DisplayImageOptions options = null;
    private ImageLoader imageLoader = null;
    /**
     * Number of upcoming getItemPosition calls that still answer POSITION_NONE; set to the item
     * count on each notifyDataSetChanged.
     */
    private int refreshCount = 0;
    private PageListener listener;

    Activity activity;

    public final void setListener(PageListener listener) {
        this.listener = listener;
    }

    public static interface PageListener {
        void onPageShown(int position);
    }

    public ImagePagerAdapter(Activity activity) {
        this.activity = activity;
        this.imageLoader = ImageLoader.getInstance();

        // 通用默认图片显示选项
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_for_pic)
                .showImageForEmptyUri(R.drawable.default_for_pic)
                .showImageOnFail(R.drawable.default_for_pic).considerExifParams(
                        true).displayer(
                        new SimpleBitmapDisplayer()).build();
    }

    /**
     * The list is used by reference and must not be null, since getCount reads its size.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final void destroyItem(ViewGroup container, int position,
                                  Object object) {
        container.removeView((View) object);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final int getItemPosition(Object object) {
        // After notifyDataSetChanged with 3 items, the next 3 calls return POSITION_NONE, making
        // the pager destroy and recreate those pages; later calls fall back to the default answer.
        if (refreshCount > 0) {
            refreshCount--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Positions past the end yield a null url instead of an exception.
        String url = position < this.items.size() ? ((KeyValueItem) this.items
                .get(position)).getValue() : null;
        this.imageLoader.displayImage(FileUtils.toImageUri(url), photoView,
                this.options, null);
        photoView.setTag(url);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setOnPhotoTapListener(new PagerTapExitListener(this));

        return photoView;
    }

    // 当前显示的页
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The listener is called without a null check, so setListener must be called before the
        // pager lays out its first page.
        this.listener.onPageShown(position);
    }

    /**
     * The page key returned by instantiateItem is the PhotoView itself, so identity is enough.
     */
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void notifyDataSetChanged() {
        this.refreshCount = getCount();
        super.notifyDataSetChanged();
    }
}
