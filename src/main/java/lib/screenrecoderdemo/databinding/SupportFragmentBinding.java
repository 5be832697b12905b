/*
 * Gives the support_fragment layout typed access to eleven views. inflate builds the tree and
 * passes its root to bind, which looks the views up by id in a fixed order and throws naming the
 * first absent one. Otherwise bind casts the root to LinearLayout and stores it with all eleven
 * views in a new binding. Every field is final and filled once, so each inflated tree gets its own
 * binding.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import lib.screenrecoderdemo.R;

/**
 * Built only by bind, so a caller holding an instance can rely on the root and all eleven views
 * being non-null.
 */
public final class SupportFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final AppCompatTextView btnProVersion;

  @NonNull
  public final ImageView promotionBanner;

  @NonNull
  public final MaterialCardView promotionCard;

  @NonNull
  public final TextView promotionDescription;

  @NonNull
  public final ImageView promotionIcon;

  @NonNull
  public final MaterialButton promotionInstall;

  @NonNull
  public final TextView promotionTitle;

  @NonNull
  public final AppCompatTextView shareApp;

  @NonNull
  public final AppCompatTextView supportBtn;

  @NonNull
  public final AppCompatTextView versionBtn;

  /**
   * Only stores its arguments; bind has done every null check before calling it.
   */
  private SupportFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull AppCompatTextView btnProVersion, @NonNull ImageView promotionBanner,
      @NonNull MaterialCardView promotionCard, @NonNull TextView promotionDescription,
      @NonNull ImageView promotionIcon, @NonNull MaterialButton promotionInstall,
      @NonNull TextView promotionTitle, @NonNull AppCompatTextView shareApp,
      @NonNull AppCompatTextView supportBtn, @NonNull AppCompatTextView versionBtn) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.btnProVersion = btnProVersion;
    this.promotionBanner = promotionBanner;
    this.promotionCard = promotionCard;
    this.promotionDescription = promotionDescription;
    this.promotionIcon = promotionIcon;
    this.promotionInstall = promotionInstall;
    this.promotionTitle = promotionTitle;
    this.shareApp = shareApp;
    this.supportBtn = supportBtn;
    this.versionBtn = versionBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.support_fragment, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which the exception below then names.
    int id;
    // Lookups run in declaration order. If both promotion_title and share_app were missing, id
    // would hold promotion_title when the block exits, and only that name would appear in the
    // message.
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.btnProVersion;
      AppCompatTextView btnProVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnProVersion == null) {
        break missingId;
      }

      id = R.id.promotion_banner;
      ImageView promotionBanner = ViewBindings.findChildViewById(rootView, id);
      if (promotionBanner == null) {
        break missingId;
      }

      id = R.id.promotion_card;
      MaterialCardView promotionCard = ViewBindings.findChildViewById(rootView, id);
      if (promotionCard == null) {
        break missingId;
      }

      id = R.id.promotion_description;
      TextView promotionDescription = ViewBindings.findChildViewById(rootView, id);
      if (promotionDescription == null) {
        break missingId;
      }

      id = R.id.promotion_icon;
      ImageView promotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (promotionIcon == null) {
        break missingId;
      }

      id = R.id.promotion_install;
      MaterialButton promotionInstall = ViewBindings.findChildViewById(rootView, id);
      if (promotionInstall == null) {
        break missingId;
      }

      id = R.id.promotion_title;
      TextView promotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (promotionTitle == null) {
        break missingId;
      }

      id = R.id.share_app;
      AppCompatTextView shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.support_btn;
      AppCompatTextView supportBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportBtn == null) {
        break missingId;
      }

      id = R.id.version_btn;
      AppCompatTextView versionBtn = ViewBindings.findChildViewById(rootView, id);
      if (versionBtn == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast fails with ClassCastException
      // if the layout's root is another type.
      return new SupportFragmentBinding((LinearLayout) rootView, appIcon, btnProVersion,
          promotionBanner, promotionCard, promotionDescription, promotionIcon, promotionInstall,
          promotionTitle, shareApp, supportBtn, versionBtn);
    }
    // Runs only after a break, so id holds the resource id that was not found; getResourceName
    // gives its full package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
