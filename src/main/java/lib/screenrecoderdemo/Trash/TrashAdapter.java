/*
 * Backs a grid of trashed media with square cells, each showing a Glide-loaded thumbnail, a photo
 * or video badge, a duration for videos and a selection overlay. The caller sets the selection
 * with setSelectedItem and replaces the rows with notifyDataSetChanged(list), which copies them
 * through setData before refreshing. getView then reads both the rows and the selection on every
 * bind. Selection is keyed by each item's path, so the overlay follows a set of paths rather than
 * row positions.
 */
package lib.screenrecoderdemo.Trash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.Models.TrashItem;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.StringUtils;

public class TrashAdapter extends BaseAdapter {
    private static final String TAG = "ScreenRecorderAdapter";
    ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    private ArrayList<TrashItem> mDataList;
    private HashSet<String> mSelectedItem;
    private final LayoutInflater mInflater;
    /**
     * Cell edge in pixels as given by the caller; getView applies it to both width and height.
     */
    private final int mWidth;

    public TrashAdapter(Context context, float f, int i) {
        mInflater = LayoutInflater.from(context);
        mWidth = i;
    }

    /**
     * Removes the first element equal to item from the shown list but does not notify, so the grid
     * shows the change only after notifyDataSetChanged() runs. It needs data to have been set
     * first, since mDataList stays null until setData runs.
     */
    public void removeItem(TrashItem item) {
        mDataList.remove(item);
    }

    /**
     * Empties the set object passed to setSelectedItem, so the caller holding that set sees it
     * emptied too.
     */
    public void clearSelected() {
        mSelectedItem.clear();
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list do
     * not reach the grid; null or empty input leaves an empty list.
     */
    private void setData(ArrayList<TrashItem> arrayList) {
        if (mDataList != null) {
            mDataList.clear();
        } else {
            mDataList = new ArrayList<>();
        }
        if (arrayList != null && !arrayList.isEmpty()) {
            mDataList.addAll(arrayList);
        }
    }

    /**
     * Keeps a reference to the caller's set rather than a copy, so paths added to it later show on
     * the next bind; null is replaced with an empty set. This must run before getView binds a row,
     * because getView reads this set.
     */
    public void setSelectedItem(HashSet<String> hashSet) {
        mSelectedItem = hashSet;
        if (mSelectedItem == null) {
            mSelectedItem = new HashSet<>();
        }
    }

    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public Object getItem(int i) {
        return (mDataList == null || i < 0 || i >= mDataList.size()) ? null : mDataList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder xViewHolder;
        // Positions outside the list yield null instead of throwing.
        if (mDataList == null || mDataList.isEmpty() || i >= mDataList.size() || i < 0) {
            return null;
        }
        TrashItem trashItem = this.mDataList.get(i);
        if (view == null) {
            xViewHolder = new ViewHolder();
            View inflate = mInflater.inflate(R.layout.trash_item, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            layoutParams.width = mWidth;
            // Setting height equal to width makes each cell square, e.g. a width of 300 px gives a
            // 300 by 300 cell.
            layoutParams.height = layoutParams.width;
            inflate.setLayoutParams(layoutParams);
            xViewHolder.thumbnail = inflate.findViewById(R.id.thumbnail);
            xViewHolder.time = inflate.findViewById(R.id.time);
            xViewHolder.name = inflate.findViewById(R.id.app_name);
            xViewHolder.type = inflate.findViewById(R.id.type);
            xViewHolder.checkBoxLayout = inflate.findViewById(R.id.checkBoxLayout);
            // Defaults for a freshly inflated cell; the bind below sets badge and duration again
            // for each item.
            xViewHolder.type.setImageResource(R.drawable.photo_);
            xViewHolder.time.setVisibility(View.GONE);
            xViewHolder.checkBoxLayout.setVisibility(View.GONE);
            inflate.setTag(xViewHolder);
            view = inflate;
        } else {
            xViewHolder = (ViewHolder) view.getTag();
        }

        // Recycled views may come from another media type, so the badge is set on every bind
        if (trashItem.type.equals("video")){
            xViewHolder.time.setVisibility(View.VISIBLE);
            xViewHolder.type.setImageResource(R.drawable.video_);
            xViewHolder.time.setText(StringUtils.generateTime(trashItem.duration));
        } else {
            xViewHolder.time.setVisibility(View.GONE);
            xViewHolder.type.setImageResource(R.drawable.photo_);
        }

        RequestBuilder<Drawable> load = Glide
                .with(App.getContext())
                .load(trashItem.thumbnail)
                .centerCrop();

        // thumbnail(0.5f) first shows a half-size load of the same image while the full one loads.
        load.thumbnail(0.5f).into(xViewHolder.thumbnail);
        // Visibility is set in both branches because a recycled view may still show the overlay
        // from its previous row.
        if (mSelectedItem.contains(trashItem.path)) {
            xViewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
        } else {
            xViewHolder.checkBoxLayout.setVisibility(View.GONE);
        }
        return view;

    }

    public void notifyDataSetChanged(ArrayList<TrashItem> arrayList) {
        setData(arrayList);
        // Runs after setData so the grid redraws from the replaced list.
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        FrameLayout checkBoxLayout;
        TextView name;
        TextView size;
        ImageView thumbnail;
        TextView time;
        ImageView type;

        private ViewHolder() {
        }
    }
}
