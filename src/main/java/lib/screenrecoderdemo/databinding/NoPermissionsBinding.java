/*
 * Maps the no_permissions layout to its allow_btn and imageView children. The inflate overloads
 * create the tree and call bind, which finds the two ids in that order and wraps them with the
 * ConstraintLayout root. The first id not found ends the lookups and is reported by resource name
 * in a NullPointerException.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import lib.screenrecoderdemo.R;

public final class NoPermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton allowBtn;

  @NonNull
  public final ImageView imageView;

  private NoPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton allowBtn, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned view is the layout root; the optional addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.no_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoPermissionsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw, carrying the failing id.
    missingId: {
      id = R.id.allow_btn;
      MaterialButton allowBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type would be.
      return new NoPermissionsBinding((ConstraintLayout) rootView, allowBtn, imageView);
    }
    // For example, if allow_btn is absent, the lookup of imageView never runs and allow_btn's
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
