/*
 * Binds the trash_item layout, a RelativeLayout row whose app name and time labels, type and
 * thumbnail images and checkbox frame are resolved once into final fields. Both inflate overloads
 * create the row and pass it to bind. bind can also be called alone on a view tree that already
 * exists. Either way it throws rather than return a binding with a missing view.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

public final class TrashItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final FrameLayout checkBoxLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView type;

  private TrashItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView appName,
      @NonNull FrameLayout checkBoxLayout, @NonNull ImageView thumbnail, @NonNull TextView time,
      @NonNull ImageView type) {
    this.rootView = rootView;
    this.appName = appName;
    this.checkBoxLayout = checkBoxLayout;
    this.thumbnail = thumbnail;
    this.time = time;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrashItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container contributes layout params to the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrashItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added with addView instead,
    // which fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.trash_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrashItemBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order: app_name, checkBoxLayout, thumbnail, time, type. The
    // first null one breaks out with its id still in id. With app_name and checkBoxLayout present
    // but thumbnail absent, the message reports thumbnail, and time and type are never searched.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type;
      ImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new TrashItemBinding((RelativeLayout) rootView, appName, checkBoxLayout, thumbnail,
          time, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
