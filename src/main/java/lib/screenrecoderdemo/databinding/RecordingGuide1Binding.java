/*
 * Maps the recording_guide_1 layout to its imageView3, ok_btn, textView3 and textView5 children.
 * The inflate overloads build the tree and call bind, which looks these ids up in that order. bind
 * then wraps the found views with the ConstraintLayout root. If any id is absent, the remaining
 * lookups are skipped and a NullPointerException names that id.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import lib.screenrecoderdemo.R;

public final class RecordingGuide1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  private RecordingGuide1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView3, @NonNull MaterialButton okBtn, @NonNull TextView textView3,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.okBtn = okBtn;
    this.textView3 = textView3;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind receives the layout root rather than the parent; addView below
    // attaches it when requested, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.recording_guide_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingGuide1Binding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // A break exits this block to the throw below, with id still set to the lookup that returned
    // null.
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type surfaces as
      // ClassCastException only when no child is missing.
      return new RecordingGuide1Binding((ConstraintLayout) rootView, imageView3, okBtn, textView3,
          textView5);
    }
    // For example, a layout without ok_btn reports ok_btn even if textView3 is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
