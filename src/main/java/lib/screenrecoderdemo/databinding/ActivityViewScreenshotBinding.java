/*
 * Binds the activity_view_screenshot layout: a RelativeLayout root with three ImageView controls
 * and a zoomable preview image. inflate builds the tree and calls bind. bind requires all four
 * children and throws, naming the first missing ID, if any is absent. Field names follow the
 * layout IDs, for example btn_close becomes btnClose.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jsibbold.zoomage.ZoomageView;

import lib.screenrecoderdemo.R;

/**
 * Declaration of ViewBinding class
 */
public final class ActivityViewScreenshotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnShare;

  /**
   * Typed as the zoomage library's ZoomageView rather than a plain ImageView, so callers get that
   * class's own API through this field.
   */
  @NonNull
  public final ZoomageView ivPreview;

  private ActivityViewScreenshotBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView btnClose, @NonNull final ImageView btnDelete,
      @NonNull final ImageView btnShare, @NonNull final ZoomageView ivPreview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewScreenshotBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching keeps the inflated root as the return value.
   * Attaching afterwards needs a non-null parent.
   */
  @NonNull
  public static ActivityViewScreenshotBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_view_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewScreenshotBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The order is close, delete, share, then preview. If btn_delete and iv_preview are both
    // missing, id is R.id.btn_delete at the break, and only that name is reported.
    missingId: {
      id = R.id.btn_close;
      final ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      final ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_share;
      final ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      final ZoomageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root type throws ClassCastException
      // before the binding is built.
      return new ActivityViewScreenshotBinding((RelativeLayout) rootView, btnClose, btnDelete,
          btnShare, ivPreview);
    }
    // Only reached via a break, with id holding the failed lookup. getResourceName supplies the
    // text for the exception.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
