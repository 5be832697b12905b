/*
 * Binds the video_item layout, a RelativeLayout with a popup-menu ImageButton, a name text view
 * and a thumbnail image. bind resolves the three children by id in that order. It stores the root
 * twice, as rootView and as myVideoItem, so callers can use either name for the row.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPopupMenu;

  /**
   * Not a separate child: bind fills it with the cast root view, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout myVideoItem;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final ImageView videoThumbnail;

  private VideoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnPopupMenu, @NonNull RelativeLayout myVideoItem,
      @NonNull AppCompatTextView txtName, @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.btnPopupMenu = btnPopupMenu;
    this.myVideoItem = myVideoItem;
    this.txtName = txtName;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, with parent used only for its layout params. addView
    // then attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnPopupMenu;
      ImageButton btnPopupMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupMenu == null) {
        break missingId;
      }

      // Taking the root needs no lookup and cannot come back null, so it sits between searches
      // without touching id. A missing txtName after this still reports txtName.
      RelativeLayout myVideoItem = (RelativeLayout) rootView;

      id = R.id.txtName;
      // The field is typed as AppCompatTextView, so the view with id txtName must be one or a
      // subclass, or this assignment fails with ClassCastException.
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.videoThumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      return new VideoItemBinding((RelativeLayout) rootView, btnPopupMenu, myVideoItem, txtName,
          videoThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
