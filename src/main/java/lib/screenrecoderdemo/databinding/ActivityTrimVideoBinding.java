/*
 * Binds the activity_trim_video layout: a RelativeLayout root holding a toolbar, a choose button,
 * this app's TrimView, a panel for the no-video state and a trim image button. inflate creates the
 * tree and passes the root to bind. bind looks up the five children in a fixed order and builds
 * the binding only if all are present. Otherwise it throws, naming the first absent ID in that
 * order.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.TrimTool.TrimView;

/**
 * Declaration of ViewBinding class
 */
public final class ActivityTrimVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton chooseBtn;

  /**
   * Typed as this app's own TrimView class, not a platform widget.
   */
  @NonNull
  public final TrimView myTrimView;

  /**
   * A LinearLayout container found under R.id.no_video_selected, so callers get it as a layout
   * rather than a single widget.
   */
  @NonNull
  public final LinearLayout noVideoSelected;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final AppCompatImageButton trimVideoBtn;

  private ActivityTrimVideoBinding(@NonNull final RelativeLayout rootView,
      @NonNull final MaterialButton chooseBtn, @NonNull final TrimView myTrimView,
      @NonNull final LinearLayout noVideoSelected, @NonNull final MaterialToolbar toolBar,
      @NonNull final AppCompatImageButton trimVideoBtn) {
    this.rootView = rootView;
    this.chooseBtn = chooseBtn;
    this.myTrimView = myTrimView;
    this.noVideoSelected = noVideoSelected;
    this.toolBar = toolBar;
    this.trimVideoBtn = trimVideoBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrimVideoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated root is returned even when it is attached, because the inflater is never asked to
   * attach. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityTrimVideoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_trim_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrimVideoBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in declaration order, and id is overwritten before each one. If both tool_bar
    // and trim_video_btn are absent, the break happens with id equal to R.id.tool_bar, so only
    // tool_bar is reported.
    missingId: {
      id = R.id.choose_btn;
      final MaterialButton chooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (chooseBtn == null) {
        break missingId;
      }

      id = R.id.my_trim_view;
      final TrimView myTrimView = ViewBindings.findChildViewById(rootView, id);
      if (myTrimView == null) {
        break missingId;
      }

      id = R.id.no_video_selected;
      final LinearLayout noVideoSelected = ViewBindings.findChildViewById(rootView, id);
      if (noVideoSelected == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      final MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.trim_video_btn;
      final AppCompatImageButton trimVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (trimVideoBtn == null) {
        break missingId;
      }

      // Reached only when all five children were found. The root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new ActivityTrimVideoBinding((RelativeLayout) rootView, chooseBtn, myTrimView,
          noVideoSelected, toolBar, trimVideoBtn);
    }
    // Turns the numeric ID left by the break into its resource name, so the message is readable.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
