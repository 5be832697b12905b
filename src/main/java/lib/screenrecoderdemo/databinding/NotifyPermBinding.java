/*
 * Maps the notify_perm layout to five typed children. inflate builds the tree and passes its root
 * to bind. bind looks up allow_btn, head, imageView2, textView and textView4 in that order, then
 * wraps them with the ConstraintLayout root. The first id that cannot be found stops the lookups
 * and is reported by its resource name in a NullPointerException.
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

public final class NotifyPermBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton allowBtn;

  /**
   * head is found by id under the root, unlike the root itself, which bind obtains only by
   * casting.
   */
  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  private NotifyPermBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton allowBtn,
      @NonNull ConstraintLayout head, @NonNull ImageView imageView2, @NonNull TextView textView,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.head = head;
    this.imageView2 = imageView2;
    this.textView = textView;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyPermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyPermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the layout root, not the parent, reaches bind; attaching happens
    // afterwards through addView.
    View root = inflater.inflate(R.layout.notify_perm, parent, false);
    // If attachToParent is true with a null parent, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyPermBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // Each check below breaks out of this block on null, leaving id set to the view that was not
    // found.
    missingId: {
      id = R.id.allow_btn;
      MaterialButton allowBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowBtn == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // All five children were found. A root that is not a ConstraintLayout fails only at this
      // cast, with ClassCastException.
      return new NotifyPermBinding((ConstraintLayout) rootView, allowBtn, head, imageView2, textView,
          textView4);
    }
    // For example, if textView is missing, the textView4 lookup is skipped and the error names
    // textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
