/*
 * Binds the video_picker_item layout, a RelativeLayout row with app name, size and time labels,
 * thumbnail and play-icon images, a popup-menu button and an info_video LinearLayout. bind looks
 * up the seven children in the order of the fields, aliases the root itself as itemLayout, and
 * stops at the first absent view. Both inflate overloads build the row and return through bind.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

public final class VideoPickerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageButton btnPopupMenu;

  @NonNull
  public final LinearLayout infoVideo;

  /**
   * Same object as rootView. It is not searched for, so it can never cause a missing-view
   * exception.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final TextView size;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView time;

  private VideoPickerItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView appName,
      @NonNull ImageButton btnPopupMenu, @NonNull LinearLayout infoVideo,
      @NonNull RelativeLayout itemLayout, @NonNull ImageView ivVideoPlay, @NonNull TextView size,
      @NonNull ImageView thumbnail, @NonNull TextView time) {
    this.rootView = rootView;
    this.appName = appName;
    this.btnPopupMenu = btnPopupMenu;
    this.infoVideo = infoVideo;
    this.itemLayout = itemLayout;
    this.ivVideoPlay = ivVideoPlay;
    this.size = size;
    this.thumbnail = thumbnail;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, giving a root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflating rather than passed through, so parent must be
    // non-null whenever it is true.
    View root = inflater.inflate(R.layout.video_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPickerItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recently searched id, so the exception names the first gap. If
    // app_name, btnPopupMenu and info_video resolve but iv_video_play does not, it reports
    // iv_video_play, and size, thumbnail and time are never searched.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btnPopupMenu;
      ImageButton btnPopupMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupMenu == null) {
        break missingId;
      }

      id = R.id.info_video;
      LinearLayout infoVideo = ViewBindings.findChildViewById(rootView, id);
      if (infoVideo == null) {
        break missingId;
      }

      // Assigning the root leaves id unchanged. This does no harm because no break can follow
      // before id is set again.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new VideoPickerItemBinding((RelativeLayout) rootView, appName, btnPopupMenu, infoVideo,
          itemLayout, ivVideoPlay, size, thumbnail, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
