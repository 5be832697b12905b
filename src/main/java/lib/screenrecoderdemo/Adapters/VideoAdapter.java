/*
 * Binds recorded videos to a RecyclerView list. Each row shows a Glide-loaded thumbnail and a
 * three-line caption. Taps, long presses and the row button are forwarded to an AdapterInterface
 * set by the host; the row button triggers the menu normally and toggles selection in edit mode.
 * Selection is a set of paths shared with the host through setSelectedItem. The edit flag is read
 * only when rows are bound, so the host refreshes after changing it. remove, removeFirst and clear
 * change the list without notifying.
 */
package lib.screenrecoderdemo.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashSet;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderUtils;
import lib.screenrecoderdemo.Utils.StringUtils;


public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private static final String TAG = "ScreenRecorderHomeAdapterRecLogs";
    private final LayoutInflater layoutInflater;
    /**
     * Must be set before the user can tap a row, because the click lambdas call it without a null
     * check.
     */
    AdapterInterface adapterInterface;
    private ArrayList<RecorderMediaModel> mDataList;
    private boolean mIsInEditMode;
    /**
     * Read in onBindViewHolder only while in edit mode, so setSelectedItem must run before edit
     * mode is switched on.
     */
    private HashSet<String> mSelectedItem;

    /**
     * The caller's list is kept by reference, so changes made through this adapter affect that
     * list too. screenRatio and width are not used.
     */
    public VideoAdapter(ArrayList<RecorderMediaModel> data, Context context, float screenRatio, int width) {
        this.mDataList = data;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Removes by equals and also drops the model's path from the selection, so a deleted item does
     * not stay selected. No notify is sent.
     */
    public void remove(RecorderMediaModel mediaModel) {
        if (!mDataList.isEmpty()) {
            mDataList.remove(mediaModel);
        }
        if (mSelectedItem != null) {
            mSelectedItem.remove(mediaModel.path);
        }
    }

    /**
     * Removes the first element, which is the item at the top of the list.
     */
    public void removeFirst() {
        if (!mDataList.isEmpty()) {
            mDataList.remove(0);
        }
    }

    public void notifyDataSetChanged(ArrayList<RecorderMediaModel> data) {
        setData(data);
        notifyDataSetChanged();
    }


    /**
     * Clears the list in place, which also empties the list the caller passed to the constructor.
     */
    public void clear() {
        mDataList.clear();
    }

    public void setSelectedItem(HashSet<String> selectedItem) {
        mSelectedItem = selectedItem;
        if (mSelectedItem == null) {
            mSelectedItem = new HashSet<>();
        }
    }

    public void setAdapterInterface(AdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
    }

    /**
     * Empties the current list in place and refills it, so a list shared with the constructor's
     * caller is emptied too. The adapter's own list is kept as it is.
     */
    private void setData(ArrayList<RecorderMediaModel> data) {

            // Without this check, the clear() below would empty data itself before addAll reads
            // from it.
            if (data == mDataList) {
                return;
            }
            if (mDataList != null) {
                mDataList.clear();
            } else {
                mDataList = new ArrayList<>();
            }
            if (data != null && !data.isEmpty()) {
                mDataList.addAll(data);
            }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.video_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Scales without filtering to maxWidth - 195 by maxHeight - 150; for example, 1080 by 720
     * becomes 885 by 570. A null bitmap is returned unchanged.
     */
    private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (image != null) {
            image = Bitmap.createScaledBitmap(image, maxWidth - 195, maxHeight - 150, false);
        }
        return image;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecorderMediaModel item = mDataList.get(position);
        // The caption has three lines: the title, then the localized duration label with
        // StringUtils.generateTime(duration), then the size label with the formatted byte size.
        String formattedTime = App.getContext().getString(R.string.duration) + ": " + StringUtils.generateTime(item.duration);
        String formattedSize = App.getContext().getString(R.string.size) + ": " +
                RecorderUtils.INSTANT().formatSize(item.size);
        String title = item.title + "\n" + formattedTime + "\n" + formattedSize;
        holder.name.setText(title);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(App.getContext()).load(item.thumbnail).centerCrop()
                .apply(requestOptions)
                .into(holder.thumbnail);
        // Reset to visible first because a recycled holder may have been hidden by the empty-title
        // check at the end of this method.
        holder.my_video_item.setVisibility(View.VISIBLE);
        // In edit mode the row button shows a checked or normal checkbox depending on whether the
        // item's path is in the selection. Outside edit mode it shows the menu icon.
        if (mIsInEditMode) {
            if (mSelectedItem.contains(item.path)) {
                holder.btnPopupMenu.setImageDrawable(ResourceUtils
                        .getDrawable(R.drawable.grid_item_checkbox_checked));
            } else {
                holder.btnPopupMenu.setImageDrawable(ResourceUtils
                        .getDrawable(R.drawable.grid_item_checkbox_normal));
            }

        } else {
            holder.btnPopupMenu.setImageDrawable(ResourceUtils.getDrawable(R.drawable.menu__));
        }

        // These lambdas capture the position at bind time. If rows shift without a rebind, the
        // reported position is still the old one.
        holder.itemView.setOnClickListener(v ->
                adapterInterface.onClick(item, position)
        );

        holder.itemView.setOnLongClickListener(v -> {
            adapterInterface.onLongClick(item, position);
            // Returning false leaves the long press marked as not handled.
            return false;
        });

        // In edit mode the same button toggles selection through onClick; otherwise it calls
        // onMenu and passes the button's view.
        holder.btnPopupMenu.setOnClickListener(view -> {
            if (mIsInEditMode) {
                LUtils.INSTANT().d(TAG, "clicked : " + position);
                adapterInterface.onClick(item, position);
            } else {
                adapterInterface.onMenu(item, position, view);
            }
        });

        // Rows whose title is exactly "empty" stay in the list but are drawn invisible, so they
        // still take up their slot.
        if (item.title != null && item.title.equals("empty")) {
            holder.my_video_item.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Affects only rows bound afterwards; existing rows keep their icons until they are rebound.
     */
    public void setIsEditMode(boolean isEditMode) {
        mIsInEditMode = isEditMode;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface AdapterInterface {
        void onClick(RecorderMediaModel mediaModel, int pos);

        void onLongClick(RecorderMediaModel mediaModel, int pos);

        void onMenu(RecorderMediaModel mediaModel, int adapterPosition, View view);
    }

    /**
     * Looks up the row's views once at creation, so binding makes no findViewById calls.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView thumbnail;
        final RelativeLayout my_video_item;
        final TextView name;
        final ImageButton btnPopupMenu;

        public ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.videoThumbnail);
            name = view.findViewById(R.id.txtName);
            btnPopupMenu = view.findViewById(R.id.btnPopupMenu);
            my_video_item = view.findViewById(R.id.my_video_item);
        }
    }
}
