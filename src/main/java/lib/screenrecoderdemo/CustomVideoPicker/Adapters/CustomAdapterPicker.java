/*
 * Shows scanned videos in square grid cells for picking one of them. The owner loads data with
 * notifyDataSetChanged(list) and hears taps as positions through AdapterInterface. It then records
 * its choice with put or clearSelected and refreshes, which redraws the marker on the chosen cell.
 * isEmpty, getValue and put all concern that single choice, not the data list.
 */
package lib.screenrecoderdemo.CustomVideoPicker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.RecorderUtils;
import lib.screenrecoderdemo.Utils.StringUtils;
import lib.screenrecoderdemo.databinding.VideoPickerItemBinding;

/**
 * Grid of the scanned videos for the picker; at most one is chosen at a time.
 */
public class CustomAdapterPicker extends BaseAdapter {

    public interface AdapterInterface {
        void onClick(int pos);
    }

    private final LayoutInflater mInflater;
    private final int mColumnWidth;
    private final AdapterInterface adapterInterface;
    private final ArrayList<RecorderMediaModel> mDataList = new ArrayList<>();
    private RecorderMediaModel selected;

    public CustomAdapterPicker(Context context, int columnWidth, AdapterInterface adapterInterface) {
        this.mInflater = LayoutInflater.from(context);
        this.mColumnWidth = columnWidth;
        this.adapterInterface = adapterInterface;
    }

    /**
     * True when this model is the chosen one.
     */
    public boolean getValue(RecorderMediaModel model) {
        // Compares identity, so an equal model from a later scan does not count as chosen.
        return selected != null && selected == model;
    }

    public RecorderMediaModel getValue() {
        return selected;
    }

    public void put(RecorderMediaModel model) {
        selected = model;
    }

    public void clearSelected() {
        selected = null;
    }

    /**
     * True while nothing is chosen.
     */
    @Override
    public boolean isEmpty() {
        // Reports the choice, not the data list: a full grid with nothing chosen is "empty" here.
        return selected == null;
    }

    /**
     * Copies the given items into the adapter's own list. A null argument just clears it.
     */
    public void notifyDataSetChanged(ArrayList<RecorderMediaModel> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoPickerItemBinding binding;
        // New cells get square params of the column width and keep their binding in the tag, so
        // recycled cells skip inflation.
        if (convertView == null) {
            binding = VideoPickerItemBinding.inflate(mInflater, parent, false);
            binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(mColumnWidth, mColumnWidth));
            binding.getRoot().setTag(binding);
        } else {
            binding = (VideoPickerItemBinding) convertView.getTag();
        }
        RecorderMediaModel item = mDataList.get(position);
        // The "empty" marker that the scan appends keeps its cell but shows nothing.
        if ("empty".equals(item.title)) {
            binding.getRoot().setVisibility(View.INVISIBLE);
            // Removing the listener keeps a recycled cell from reacting to taps once it holds the
            // marker.
            binding.getRoot().setOnClickListener(null);
            return binding.getRoot();
        }
        // Needed because a recycled cell may have been hidden as the marker before.
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.appName.setText(item.title);
        binding.size.setText(RecorderUtils.INSTANT().formatSize(item.size));
        binding.time.setText(StringUtils.generateTime(item.duration));
        // The application context ties the load to the process rather than to the grid's
        // lifecycle. Thumbnails are cached on disk in every form.
        Glide.with(App.getContext()).load(item.thumbnail).centerCrop()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(binding.thumbnail);
        // The marker is visible only on the chosen model.
        binding.btnPopupMenu.setVisibility(getValue(item) ? View.VISIBLE : View.GONE);
        // Reports the position, which the owner resolves with getItem.
        binding.getRoot().setOnClickListener(v -> adapterInterface.onClick(position));
        return binding.getRoot();
    }
}
