/*
 * Binds the activity_play_video layout: a FrameLayout root with one ExoPlayer PlayerView. inflate
 * creates the tree and calls bind, which requires the video_view child and otherwise throws an
 * exception naming that ID.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import lib.screenrecoderdemo.R;

/**
 * Declaration of ViewBinding class
 */
public final class ActivityPlayVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The player view found under R.id.video_view, the only child this binding exposes.
   */
  @NonNull
  public final PlayerView videoView;

  private ActivityPlayVideoBinding(@NonNull final FrameLayout rootView,
      @NonNull final PlayerView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attach false, the inflater returns the new root rather than parent. Attaching, when
    // requested, happens below and needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVideoBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.video_view;
      final PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Binding any other view type throws
      // ClassCastException.
      return new ActivityPlayVideoBinding((FrameLayout) rootView, videoView);
    }
    // Reached only through the break above. It converts the numeric ID into its full resource name
    // for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
