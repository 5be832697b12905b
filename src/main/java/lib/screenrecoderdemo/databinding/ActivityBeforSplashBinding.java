/*
 * Holds typed references to the views of the activity_befor_splash layout, whose root is a
 * RelativeLayout. inflate builds the view tree and hands its root to bind, and bind can also be
 * called directly on an existing root. bind looks up each required child by ID and builds the
 * object only when every one is found. All fields are final, so the references stay fixed for the
 * binding's life.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

/**
 * Declaration of ViewBinding class
 */
public final class ActivityBeforSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView splashBodyText;

  @NonNull
  public final ImageView splashLogo;

  /**
   * Not a looked-up child: bind fills it with the root view itself, so splashRoot and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout splashRoot;

  @NonNull
  public final TextView versionView;

  private ActivityBeforSplashBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TextView splashBodyText, @NonNull final ImageView splashLogo,
      @NonNull final RelativeLayout splashRoot, @NonNull final TextView versionView) {
    this.rootView = rootView;
    this.splashBodyText = splashBodyText;
    this.splashLogo = splashLogo;
    this.splashRoot = splashRoot;
    this.versionView = versionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeforSplashBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while attaching false lets the inflater take layout parameters from parent and
   * still return the inflated root rather than the parent. When attachToParent is true, parent
   * must be non-null or addView throws.
   */
  @NonNull
  public static ActivityBeforSplashBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_befor_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeforSplashBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    // For example, if splash_logo is absent, id holds R.id.splash_logo when control leaves the
    // block.
    missingId: {
      id = R.id.splash_body_text;
      final TextView splashBodyText = ViewBindings.findChildViewById(rootView, id);
      if (splashBodyText == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      final ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      // A cast rather than a lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here instead of reaching the missing-ID path.
      final RelativeLayout splashRoot = (RelativeLayout) rootView;

      id = R.id.version_view;
      final TextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      return new ActivityBeforSplashBinding((RelativeLayout) rootView, splashBodyText, splashLogo,
          splashRoot, versionView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
