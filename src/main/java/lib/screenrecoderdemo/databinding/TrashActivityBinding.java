/*
 * Binds the trash_activity layout: inflate builds the tree and passes its root to bind, which
 * looks up five required views by id and throws naming the first one absent. Otherwise bind
 * returns a binding holding the root as FrameLayout together with content, emptyView, gridView,
 * progressBar and toolbar. CustomGridView and ProgressFrameLayout come from the app's UI package,
 * so a view of another class under their ids fails its assignment with ClassCastException.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.UI.CustomGridView;
import lib.screenrecoderdemo.UI.ProgressFrameLayout;

public final class TrashActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found below the root, never the root itself, because the lookup searches only the root's
   * children and their subtrees; it is therefore a different FrameLayout from getRoot even though
   * both share the type.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final CustomGridView gridView;

  @NonNull
  public final ProgressFrameLayout progressBar;

  @NonNull
  public final Toolbar toolbar;

  private TrashActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull RelativeLayout emptyView, @NonNull CustomGridView gridView,
      @NonNull ProgressFrameLayout progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.emptyView = emptyView;
    this.gridView = gridView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, which bind casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.trash_activity, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrashActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which the exception below then names.
    int id;
    // For example, with content and empty_view present but grid_view absent, the third break exits
    // with id equal to grid_view, and progressBar and toolbar are never looked up.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.grid_view;
      CustomGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressFrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TrashActivityBinding((FrameLayout) rootView, content, emptyView, gridView,
          progressBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
