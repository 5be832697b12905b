/*
 * Maps the screenshot_fragment layout to a nested binding for its empty-state view, a
 * CustomGridView and a MaterialProgressBar. inflate builds the tree and passes its root to bind.
 * bind looks up empty_layout, wraps it with EmptyHolderBinding.bind, then looks up grid_view and
 * loading_videos. The first missing id is reported by resource name in a NullPointerException.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.UI.CustomGridView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ScreenshotFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a view; its views are reached through this field's own
   * members.
   */
  @NonNull
  public final EmptyHolderBinding emptyLayout;

  @NonNull
  public final CustomGridView gridView;

  @NonNull
  public final MaterialProgressBar loadingVideos;

  private ScreenshotFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyHolderBinding emptyLayout, @NonNull CustomGridView gridView,
      @NonNull MaterialProgressBar loadingVideos) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.gridView = gridView;
    this.loadingVideos = loadingVideos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenshotFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenshotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so bind gets the layout root; addView below attaches it on request and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.screenshot_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenshotFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_layout;
      // The view is fetched as a plain View because it is handed to EmptyHolderBinding.bind rather
      // than stored directly.
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The nested bind runs before grid_view is looked up, so any exception it throws propagates
      // out of this method before the later children are checked.
      EmptyHolderBinding binding_emptyLayout = EmptyHolderBinding.bind(emptyLayout);

      id = R.id.grid_view;
      CustomGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.loading_videos;
      MaterialProgressBar loadingVideos = ViewBindings.findChildViewById(rootView, id);
      if (loadingVideos == null) {
        break missingId;
      }

      // Every lookup and the nested bind completed; the root is cast to ConstraintLayout only
      // here.
      return new ScreenshotFragmentBinding((ConstraintLayout) rootView, binding_emptyLayout,
          gridView, loadingVideos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
