/*
 * Maps the main_toolbars layout to typed view references. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up fourteen child ids in a fixed order, casts the
 * root, and hands every reference to the private constructor. At the first absent id the lookups
 * stop, and a NullPointerException names the missing resource. A built binding only holds these
 * references: it keeps no other state and changes nothing in the views.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import lib.screenrecoderdemo.R;

/**
 * Every public field is final and assigned once in the constructor, so a binding always points at
 * the views that were found when bind ran.
 */
public final class MainToolbarsBinding implements ViewBinding {
  /**
   * This is the root handed to bind, stored as a ConstraintLayout after a cast; a root of any
   * other type makes bind fail with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkAllFiles;

  @NonNull
  public final AppCompatImageButton closeBtn;

  @NonNull
  public final ImageView leftBtnIcon;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final AppCompatImageButton removeAds;

  @NonNull
  public final MaterialToolbar removingBarTool;

  @NonNull
  public final ConstraintLayout selectAllBg;

  @NonNull
  public final TextView selectedFiles;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * This is the same object as rootView. bind fills it by casting the root instead of looking up
   * an id, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout toolbars;

  @NonNull
  public final TextView totalSelectedFiles;

  @NonNull
  public final TextView totalSize;

  @NonNull
  public final TextView totalTrash;

  @NonNull
  public final RelativeLayout trashBtn;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * each looked-up view is non-null.
   */
  private MainToolbarsBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkAllFiles,
      @NonNull AppCompatImageButton closeBtn, @NonNull ImageView leftBtnIcon,
      @NonNull MaterialToolbar materialToolbar, @NonNull AppCompatImageButton removeAds,
      @NonNull MaterialToolbar removingBarTool, @NonNull ConstraintLayout selectAllBg,
      @NonNull TextView selectedFiles, @NonNull ImageView shareBtn, @NonNull TextView toolbarTitle,
      @NonNull ConstraintLayout toolbars, @NonNull TextView totalSelectedFiles,
      @NonNull TextView totalSize, @NonNull TextView totalTrash, @NonNull RelativeLayout trashBtn) {
    this.rootView = rootView;
    this.checkAllFiles = checkAllFiles;
    this.closeBtn = closeBtn;
    this.leftBtnIcon = leftBtnIcon;
    this.materialToolbar = materialToolbar;
    this.removeAds = removeAds;
    this.removingBarTool = removingBarTool;
    this.selectAllBg = selectAllBg;
    this.selectedFiles = selectedFiles;
    this.shareBtn = shareBtn;
    this.toolbarTitle = toolbarTitle;
    this.toolbars = toolbars;
    this.totalSelectedFiles = totalSelectedFiles;
    this.totalSize = totalSize;
    this.totalTrash = totalTrash;
    this.trashBtn = trashBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, not the parent it may have been attached to.
    return rootView;
  }

  @NonNull
  public static MainToolbarsBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the inflater has no container to resolve the root's layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainToolbarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so layout parameters can be generated for it, but attach is always false.
    // Inflating with attach true would return the parent instead of the layout's own root, and
    // bind needs the layout root.
    View root = inflater.inflate(R.layout.main_toolbars, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainToolbarsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.check_all_files;
      CheckBox checkAllFiles = ViewBindings.findChildViewById(rootView, id);
      if (checkAllFiles == null) {
        break missingId;
      }

      id = R.id.close_btn;
      AppCompatImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.left_btn_icon;
      ImageView leftBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftBtnIcon == null) {
        break missingId;
      }

      id = R.id.materialToolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.remove_ads;
      AppCompatImageButton removeAds = ViewBindings.findChildViewById(rootView, id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.removing_bar_tool;
      MaterialToolbar removingBarTool = ViewBindings.findChildViewById(rootView, id);
      if (removingBarTool == null) {
        break missingId;
      }

      id = R.id.select_all_bg;
      ConstraintLayout selectAllBg = ViewBindings.findChildViewById(rootView, id);
      if (selectAllBg == null) {
        break missingId;
      }

      id = R.id.selected_files;
      TextView selectedFiles = ViewBindings.findChildViewById(rootView, id);
      if (selectedFiles == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast sits between lookups. If the root is not a ConstraintLayout, ClassCastException
      // is thrown here before total_selected_files, total_size, total_trash and trash_btn are
      // checked.
      ConstraintLayout toolbars = (ConstraintLayout) rootView;

      id = R.id.total_selected_files;
      TextView totalSelectedFiles = ViewBindings.findChildViewById(rootView, id);
      if (totalSelectedFiles == null) {
        break missingId;
      }

      id = R.id.total_size;
      TextView totalSize = ViewBindings.findChildViewById(rootView, id);
      if (totalSize == null) {
        break missingId;
      }

      id = R.id.total_trash;
      TextView totalTrash = ViewBindings.findChildViewById(rootView, id);
      if (totalTrash == null) {
        break missingId;
      }

      id = R.id.trash_btn;
      RelativeLayout trashBtn = ViewBindings.findChildViewById(rootView, id);
      if (trashBtn == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups returned views. The root is passed twice,
      // once as rootView and once as toolbars.
      return new MainToolbarsBinding((ConstraintLayout) rootView, checkAllFiles, closeBtn,
          leftBtnIcon, materialToolbar, removeAds, removingBarTool, selectAllBg, selectedFiles,
          shareBtn, toolbarTitle, toolbars, totalSelectedFiles, totalSize, totalTrash, trashBtn);
    }
    // id holds the first missing view in lookup order. For example, a layout that lacks both
    // share_btn and trash_btn reports only share_btn, because the block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
