/*
 * Backs a grid of screenshot thumbnails. Each cell is a square view sized to the width given at
 * construction, with its image loaded by Glide from the item's uri and its overlay shown when the
 * item's path is in the selected set. The list starts null and is first built by
 * notifyDataSetChanged(data), which copies the given items and refreshes the grid. After that, add
 * and the removal methods edit the list in place without refreshing. setSelectedItem must run
 * before any cell is drawn, since getView reads the set without a null check.
 */
package lib.screenrecoderdemo.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashSet;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.LUtils;

/**
 * Adapter for screenshot gallery grid view.
 */
public class ScreenshotAdapter extends BaseAdapter {

    private static final String TAG = "ScreenRecorderAdapter";
    private final LayoutInflater mInflater;
    private final int mWidth;
    /**
     * Stays null until setData runs. Until then getCount reports 0 and getItem returns null, while
     * add, removeItem and removeFirst need the list already built.
     */
    private ArrayList<RecorderMediaModel> mDataList;

    /**
     * Paths of selected items, matched against RecorderMediaModel.path in getView.
     */
    private HashSet<String> mSelectedItem;


    /**
     * Removes by equals on the model and sends no refresh, so callers notify the grid themselves.
     */
    public void removeItem(RecorderMediaModel mediaModel) {
        mDataList.remove(mediaModel);
    }


    public void add(RecorderMediaModel mediaModel) {
        // Inserts at index 0 so the newest item shows first, and every later item shifts down by
        // one position.
        mDataList.add(0, mediaModel);
    }

    /**
     * Drops index 0, the item most recently added by add, and throws if the list is empty.
     */
    public void removeFirst() {
        mDataList.remove(0);
    }

    public ScreenshotAdapter(Context context, int screenWidth) {
        this.mInflater = LayoutInflater.from(context);
        this.mWidth = screenWidth;
    }

    /**
     * Copies the items into the adapter's own list rather than keeping the caller's list. Null or
     * empty data leaves the grid empty.
     */
    private void setData(ArrayList<RecorderMediaModel> data) {

            if (mDataList != null) {
                mDataList.clear();
            } else {
                mDataList = new ArrayList<>();
            }
            if (data != null && !data.isEmpty()) {
                mDataList.addAll(data);
            }

    }


    /**
     * A null set is replaced by an empty one so getView can test membership directly. A non-null
     * set is kept by reference, so later changes to it show on the next redraw.
     */
    public void setSelectedItem(HashSet<String> selectedItem) {
        mSelectedItem = selectedItem;
        if (mSelectedItem == null) {
            mSelectedItem = new HashSet<>();
        }
    }

    @Override
    public int getCount() {
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after add inserts at the front every existing item's id changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // An empty list or an out-of-range position yields no view.
        if (mDataList == null || mDataList.isEmpty()
                || position >= mDataList.size() || position < 0) {
            return null;
        }
        RecorderMediaModel image = mDataList.get(position);

        View gridView;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            gridView = mInflater.inflate(R.layout.trash_item_2, parent, false);
            // Forces the cell to be square, with width and height both equal to mWidth; for
            // example, 540 gives a 540 by 540 cell.
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = layoutParams.width;
            gridView.setLayoutParams(layoutParams);
            holder.thumbnail = gridView.findViewById(R.id.thumbnail);
            holder.checkBoxLayout = gridView.findViewById(R.id.checkBoxLayout);
            // Hidden by default. The selection check below sets the final visibility on every
            // bind.
            holder.checkBoxLayout.setVisibility(View.GONE);
            gridView.setTag(holder);
        } else {
            // A recycled cell keeps its size and holder from its first inflation, so only its
            // content is rebound.
            gridView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        // Loads from the uri string, caching all variants on disk and center-cropping into the
        // square cell. thumbnail(0.5F) first shows a half-size version while the full one loads.
        Glide.with(App.getContext()).load(image.uri.toString())
                .centerCrop()
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks return false, so Glide keeps its own handling and still
                        // sets the result on the ImageView. The listener only logs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        LUtils.INSTANT().d(TAG, "ready to load");
                        return false;
                    }
                })
                .thumbnail(0.5F)
                .into(holder.thumbnail);
        // Both branches set visibility because a recycled cell may still show the previous item's
        // state.
        if (mSelectedItem.contains(image.path)) {
            holder.checkBoxLayout.setVisibility(View.VISIBLE);
        } else {
            holder.checkBoxLayout.setVisibility(View.GONE);
        }

        return gridView;
    }


    public void notifyDataSetChanged(ArrayList<RecorderMediaModel> data) {
        setData(data);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView thumbnail;
        FrameLayout checkBoxLayout;
    }
}
