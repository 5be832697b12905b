/*
 * Shows a list of bitmaps in a RecyclerView, inflating one frame cell per bitmap and shaping every
 * cell as a square whose side is the public width field. The width should be set with setWidth
 * before cells bind; until then it is 0, so a bound cell gets 0 by 0 layout params.
 */
package lib.screenrecoderdemo.TrimTool;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.LUtils;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ViewHolder> {

    private List<Bitmap> bitmapList;
    public int width = 0;

    public FramesAdapter(List<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
    }

    private final String TAG = "FramesAdapterLogs";

    public void setBitmapList(List<Bitmap> bitmapList) {
        // Clears the list object held until now before swapping in the new one, so any caller
        // still holding that old list sees it emptied.
        this.bitmapList.clear();
        this.bitmapList = bitmapList;
    }

    public void setWidth(int width) {
        this.width = width;

    }

    public int getWidth() {
        return width;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView frames_view;

        public ViewHolder(View view) {
            super(view);
            frames_view = view.findViewById(R.id.image_view);
        }

        public ImageView getFrames_view() {

            LUtils.INSTANT().d(TAG, "width :: " + getWidth());

            return frames_view;
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.frame, viewGroup, false);

        LUtils.INSTANT().d(TAG, "Adapter width :: " + getWidth());

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {


        // Width and height both come from the same value, which keeps each frame square, for
        // example 120 by 120 when width is 120.
        viewHolder.itemView.getLayoutParams().width = getWidth();
        viewHolder.itemView.getLayoutParams().height = getWidth();


        viewHolder.getFrames_view().setImageBitmap(bitmapList.get(position));
    }

    @Override
    public int getItemCount() {
        return bitmapList.size();
    }
}
