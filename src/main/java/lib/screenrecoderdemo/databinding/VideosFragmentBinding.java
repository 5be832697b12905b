/*
 * Binds the videos_fragment layout, whose ConstraintLayout root holds a content_list RecyclerView,
 * an empty_layout view and a loading_videos MaterialProgressBar. The empty_layout view is not
 * stored as a plain View. bind finds it and passes it to EmptyHolderBinding.bind, so callers reach
 * its inner views through that nested binding.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class VideosFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final EmptyHolderBinding emptyLayout;

  @NonNull
  public final MaterialProgressBar loadingVideos;

  private VideosFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentList, @NonNull EmptyHolderBinding emptyLayout,
      @NonNull MaterialProgressBar loadingVideos) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.emptyLayout = emptyLayout;
    this.loadingVideos = loadingVideos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideosFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The root is attached afterwards through
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.videos_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideosFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go content_list, empty_layout, loading_videos. When content_list exists but
      // empty_layout does not, id still equals R.id.empty_layout at the break, and that name is
      // reported.
      id = R.id.content_list;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // Fetched as a plain View because only EmptyHolderBinding works with its inner views; a null
      // here breaks out before that nested bind is tried.
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Any exception thrown by EmptyHolderBinding.bind propagates from here, before
      // loading_videos is searched.
      EmptyHolderBinding binding_emptyLayout = EmptyHolderBinding.bind(emptyLayout);

      id = R.id.loading_videos;
      MaterialProgressBar loadingVideos = ViewBindings.findChildViewById(rootView, id);
      if (loadingVideos == null) {
        break missingId;
      }

      // Casting to ConstraintLayout matches getRoot's type; a root of another class throws
      // ClassCastException.
      return new VideosFragmentBinding((ConstraintLayout) rootView, contentList,
          binding_emptyLayout, loadingVideos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
