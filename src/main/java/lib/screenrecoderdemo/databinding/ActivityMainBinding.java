/*
 * Binds the activity_main layout, a ConstraintLayout root holding a bottom navigation view and an
 * included no_permissions layout. inflate builds the tree and passes its root to bind. bind finds
 * both children by ID and wraps the included one in its own NoPermissionsBinding, so that layout's
 * inner views are reached through the noPermissions field.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import lib.screenrecoderdemo.R;

/**
 * Declaration of ViewBinding class
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  /**
   * A nested binding for the included layout, built from the view found under R.id.no_permissions,
   * rather than a plain View.
   */
  @NonNull
  public final NoPermissionsBinding noPermissions;

  private ActivityMainBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final BottomNavigationView bottomNavView,
      @NonNull final NoPermissionsBinding noPermissions) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.noPermissions = noPermissions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null for the addView below.
    final View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If bottomNavView is found but no_permissions is not, id holds R.id.no_permissions at the
    // break, and that name goes into the exception.
    missingId: {
      id = R.id.bottomNavView;
      final BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.no_permissions;
      final View noPermissions = ViewBindings.findChildViewById(rootView, id);
      if (noPermissions == null) {
        break missingId;
      }
      // The checks on the included layout's own views are left to NoPermissionsBinding.bind.
      final NoPermissionsBinding binding_noPermissions = NoPermissionsBinding.bind(noPermissions);

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavView,
          binding_noPermissions);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
