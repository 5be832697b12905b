/*
 * Binds the content_main layout, whose FrameLayout root also serves as mainContainer. bind looks
 * up no children, so its only failures are a null root or a root of the wrong type.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.screenrecoderdemo.R;

/**
 * Declaration of ViewBinding class
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root: bind fills it from rootView, not from a child lookup.
   */
  @NonNull
  public final FrameLayout mainContainer;

  private ContentMainBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout mainContainer) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the root is returned. If attachToParent is true, parent must
    // be non-null.
    final View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull final View rootView) {
    // Without child lookups there is no missing-ID path, so a null root is the only case rejected
    // by message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    final FrameLayout mainContainer = (FrameLayout) rootView;

    return new ContentMainBinding((FrameLayout) rootView, mainContainer);
  }
}
