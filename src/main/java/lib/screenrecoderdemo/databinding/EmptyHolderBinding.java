package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

/**
 * Binds the empty_holder layout: the message shown when a list has nothing to show.
 */
public final class EmptyHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyVideoList;

  private EmptyHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyVideoList) {
    this.rootView = rootView;
    this.emptyVideoList = emptyVideoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_video_list;
      TextView emptyVideoList = ViewBindings.findChildViewById(rootView, id);
      if (emptyVideoList == null) {
        break missingId;
      }

      return new EmptyHolderBinding((LinearLayout) rootView, emptyVideoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
