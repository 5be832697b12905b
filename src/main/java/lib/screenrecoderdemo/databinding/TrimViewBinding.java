/*
 * Binds the trim_view layout, pairing its root RelativeLayout with the RecyclerView found under id
 * frames_. bind checks only that one child, and inflate always goes through bind.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

public final class TrimViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView frames;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout layoutView;

  private TrimViewBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView frames,
      @NonNull RelativeLayout layoutView) {
    this.rootView = rootView;
    this.frames = frames;
    this.layoutView = layoutView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrimViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrimViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trim_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrimViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is frames_ although the field is frames. If the layout's id differs, this
      // lookup returns null and the exception reports frames_.
      id = R.id.frames_;
      RecyclerView frames = ViewBindings.findChildViewById(rootView, id);
      if (frames == null) {
        break missingId;
      }

      // No lookup is needed for layoutView because it is the root itself. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutView = (RelativeLayout) rootView;

      return new TrimViewBinding((RelativeLayout) rootView, frames, layoutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
