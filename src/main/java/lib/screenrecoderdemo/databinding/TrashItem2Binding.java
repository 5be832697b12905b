/*
 * Inflates or wraps the trash_item_2 layout and keeps typed references to its root, the
 * checkBoxLayout frame and the thumbnail image. Both inflate overloads end in bind, which resolves
 * each child once and throws if one is absent. Callers can then read the public fields instead of
 * looking views up again.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

public final class TrashItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout checkBoxLayout;

  @NonNull
  public final ImageView thumbnail;

  private TrashItem2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout checkBoxLayout, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.checkBoxLayout = checkBoxLayout;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrashItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrashItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params for the root. Attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.trash_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrashItem2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that failed: thumbnail if
    // checkBoxLayout was found but thumbnail was not.
    missingId: {
      id = R.id.checkBoxLayout;
      FrameLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new TrashItem2Binding((RelativeLayout) rootView, checkBoxLayout, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
