/*
 * Binds the choose_file_layout view tree: a ConstraintLayout root with a toolbar, a
 * CustomGridView, an empty-state layout, a ProgressFrameLayout, a content frame and two
 * LinearLayout controls, plus an icon and text. inflate creates the tree and calls bind. bind
 * checks nine IDs one after another and builds the binding only if every child is found; the first
 * absent ID ends the search and is named in the exception.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.UI.CustomGridView;
import lib.screenrecoderdemo.UI.ProgressFrameLayout;

/**
 * Declaration of ViewBinding class
 */
public final class ChooseFileLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a LinearLayout, not a button class, as is chooseBtn below, so the layout itself is
   * what the caller receives.
   */
  @NonNull
  public final LinearLayout cancelBtn;

  @NonNull
  public final LinearLayout chooseBtn;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout emptyView;

  /**
   * Typed as this app's CustomGridView class, not the platform GridView.
   */
  @NonNull
  public final CustomGridView gridView;

  @NonNull
  public final ImageView okIcon;

  @NonNull
  public final TextView okText;

  /**
   * Typed as this app's ProgressFrameLayout, a layout class rather than a platform ProgressBar,
   * despite the field name.
   */
  @NonNull
  public final ProgressFrameLayout progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The ten views arrive in the same order bind finds them, with the root first. Every argument is
   * non-null, because bind breaks out before reaching the constructor on any missing child.
   */
  private ChooseFileLayoutBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LinearLayout cancelBtn, @NonNull final LinearLayout chooseBtn,
      @NonNull final FrameLayout content, @NonNull final RelativeLayout emptyView,
      @NonNull final CustomGridView gridView, @NonNull final ImageView okIcon,
      @NonNull final TextView okText, @NonNull final ProgressFrameLayout progressBar,
      @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.chooseBtn = chooseBtn;
    this.content = content;
    this.emptyView = emptyView;
    this.gridView = gridView;
    this.okIcon = okIcon;
    this.okText = okText;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseFileLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only supplies layout parameters to the inflater. When attachToParent is true, addView
   * below requires parent to be non-null.
   */
  @NonNull
  public static ChooseFileLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.choose_file_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseFileLayoutBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Nine lookups run in a fixed order, and id is overwritten before each. If ok_icon and toolbar
    // are both absent, id equals R.id.ok_icon at the break, so ok_icon alone is reported even
    // though toolbar is missing too.
    missingId: {
      id = R.id.cancel_btn;
      final LinearLayout cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.choose_btn;
      final LinearLayout chooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (chooseBtn == null) {
        break missingId;
      }

      id = R.id.content;
      final FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_view;
      final RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.grid_view;
      final CustomGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ok_icon;
      final ImageView okIcon = ViewBindings.findChildViewById(rootView, id);
      if (okIcon == null) {
        break missingId;
      }

      id = R.id.ok_text;
      final TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // The ID uses camelCase unlike the others, so the lookup must use R.id.progressBar exactly
      // as declared.
      id = R.id.progressBar;
      final ProgressFrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all nine children were found. The root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ChooseFileLayoutBinding((ConstraintLayout) rootView, cancelBtn, chooseBtn, content,
          emptyView, gridView, okIcon, okText, progressBar, toolbar);
    }
    // The numeric ID left by the break is turned into its resource name for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
