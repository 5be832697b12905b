/*
 * Binds the time_delay_layout tree: inflate builds it and hands the root to bind, which finds a
 * Slider and an AppCompatTextView under it and throws naming whichever id is absent first.
 * Otherwise bind stores both views with the root cast to RelativeLayout.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import lib.screenrecoderdemo.R;

public final class TimeDelayLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Slider seekBarTime;

  @NonNull
  public final AppCompatTextView txtCurrentDelayTime;

  private TimeDelayLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Slider seekBarTime,
      @NonNull AppCompatTextView txtCurrentDelayTime) {
    this.rootView = rootView;
    this.seekBarTime = seekBarTime;
    this.txtCurrentDelayTime = txtCurrentDelayTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeDelayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeDelayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.time_delay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeDelayLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which the exception below then names.
    int id;
    // If the seekBarTime lookup succeeds but txtCurrentDelayTime is missing, the second break
    // leaves id holding txtCurrentDelayTime, so the message names that view and not seekBarTime.
    missingId: {
      id = R.id.seekBarTime;
      // A view under this id that is not a Slider throws ClassCastException at this assignment
      // rather than reaching the null check.
      Slider seekBarTime = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTime == null) {
        break missingId;
      }

      id = R.id.txtCurrentDelayTime;
      AppCompatTextView txtCurrentDelayTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentDelayTime == null) {
        break missingId;
      }

      return new TimeDelayLayoutBinding((RelativeLayout) rootView, seekBarTime,
          txtCurrentDelayTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
