/*
 * Gives the settings_fragment layout typed access to its views. inflate builds the view tree and
 * hands its root to bind, which looks up twenty-four required children by id. bind stops at the
 * first absent child and throws an exception naming it; otherwise it passes the root, cast to
 * NestedScrollView, with every child to the private constructor. The binding holds only final
 * references, so one instance belongs to one inflated tree and a new inflation needs a new
 * binding. Callers read the public fields and getRoot, and nothing is looked up again after bind
 * returns.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

/**
 * Instances exist only through bind, so every field is non-null once a caller holds one; the
 * references are final, but the views they point to stay mutable.
 */
public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * Same object the caller passed to bind, kept private so getRoot can return it already typed as
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView allowBtn;

  @NonNull
  public final TextView allowNotifyBtn;

  @NonNull
  public final LinearLayout bitrateId;

  @NonNull
  public final TextView bitrateView;

  @NonNull
  public final LinearLayout btnFrameRate;

  @NonNull
  public final LinearLayout changeLanguage;

  @NonNull
  public final TextView changeLanguageText;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final LinearLayout countDownLayout;

  @NonNull
  public final TextView framesViews;

  @NonNull
  public final LinearLayout internalAudioView;

  @NonNull
  public final SwitchCompat internalText;

  @NonNull
  public final SwitchCompat isMicSwitch;

  @NonNull
  public final LinearLayout micLayout;

  @NonNull
  public final LinearLayout notifyPemInfo;

  @NonNull
  public final LinearLayout permsLayout;

  @NonNull
  public final SwitchCompat recordFloatingBtn;

  @NonNull
  public final LinearLayout resulationId;

  @NonNull
  public final LinearLayout rotationS;

  @NonNull
  public final TextView saveLocation;

  @NonNull
  public final LinearLayout translationAssistanceBtn;

  @NonNull
  public final TextView txtScreenori;

  @NonNull
  public final TextView txtVideoSize;

  @NonNull
  public final LinearLayout under29;

  /**
   * Stores the views in the order bind found them; bind has already checked each one for null, so
   * no check is repeated here.
   */
  private SettingsFragmentBinding(@NonNull NestedScrollView rootView, @NonNull TextView allowBtn,
      @NonNull TextView allowNotifyBtn, @NonNull LinearLayout bitrateId,
      @NonNull TextView bitrateView, @NonNull LinearLayout btnFrameRate,
      @NonNull LinearLayout changeLanguage, @NonNull TextView changeLanguageText,
      @NonNull TextView countDown, @NonNull LinearLayout countDownLayout,
      @NonNull TextView framesViews, @NonNull LinearLayout internalAudioView,
      @NonNull SwitchCompat internalText, @NonNull SwitchCompat isMicSwitch,
      @NonNull LinearLayout micLayout, @NonNull LinearLayout notifyPemInfo,
      @NonNull LinearLayout permsLayout, @NonNull SwitchCompat recordFloatingBtn,
      @NonNull LinearLayout resulationId, @NonNull LinearLayout rotationS,
      @NonNull TextView saveLocation, @NonNull LinearLayout translationAssistanceBtn,
      @NonNull TextView txtScreenori, @NonNull TextView txtVideoSize,
      @NonNull LinearLayout under29) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.allowNotifyBtn = allowNotifyBtn;
    this.bitrateId = bitrateId;
    this.bitrateView = bitrateView;
    this.btnFrameRate = btnFrameRate;
    this.changeLanguage = changeLanguage;
    this.changeLanguageText = changeLanguageText;
    this.countDown = countDown;
    this.countDownLayout = countDownLayout;
    this.framesViews = framesViews;
    this.internalAudioView = internalAudioView;
    this.internalText = internalText;
    this.isMicSwitch = isMicSwitch;
    this.micLayout = micLayout;
    this.notifyPemInfo = notifyPemInfo;
    this.permsLayout = permsLayout;
    this.recordFloatingBtn = recordFloatingBtn;
    this.resulationId = resulationId;
    this.rotationS = rotationS;
    this.saveLocation = saveLocation;
    this.translationAssistanceBtn = translationAssistanceBtn;
    this.txtScreenori = txtScreenori;
    this.txtVideoSize = txtVideoSize;
    this.under29 = under29;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root's own layout parameters are not resolved against any
    // container, since LayoutInflater needs a parent to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent rather
    // than the layout's root, and bind would then search and cast the wrong view. A non-null
    // parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws a
    // NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which the exception below then names.
    int id;
    // findChildViewById searches each child of rootView and that child's subtree, not rootView
    // itself, and returns the first match in child order, so a duplicated id binds to the copy
    // under the earliest child.
    missingId: {
      // id is set before the first possible break, which lets the code after the block read it
      // under Java's definite-assignment rules.
      id = R.id.allow_btn;
      TextView allowBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowBtn == null) {
        break missingId;
      }

      id = R.id.allow_notify_btn;
      TextView allowNotifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowNotifyBtn == null) {
        break missingId;
      }

      id = R.id.bitrate_id;
      LinearLayout bitrateId = ViewBindings.findChildViewById(rootView, id);
      // For example, if allow_btn and allow_notify_btn are found but bitrate_id is not, this break
      // leaves id equal to bitrate_id and the remaining twenty-one ids are never looked up.
      if (bitrateId == null) {
        break missingId;
      }

      id = R.id.bitrate_view;
      TextView bitrateView = ViewBindings.findChildViewById(rootView, id);
      if (bitrateView == null) {
        break missingId;
      }

      id = R.id.btnFrameRate;
      LinearLayout btnFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (btnFrameRate == null) {
        break missingId;
      }

      id = R.id.change_language;
      LinearLayout changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.change_language_text;
      TextView changeLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageText == null) {
        break missingId;
      }

      id = R.id.count_down_;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.count_down_layout;
      LinearLayout countDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDownLayout == null) {
        break missingId;
      }

      id = R.id.frames_views;
      TextView framesViews = ViewBindings.findChildViewById(rootView, id);
      if (framesViews == null) {
        break missingId;
      }

      id = R.id.internal_audio_view;
      LinearLayout internalAudioView = ViewBindings.findChildViewById(rootView, id);
      if (internalAudioView == null) {
        break missingId;
      }

      id = R.id.internal_text;
      SwitchCompat internalText = ViewBindings.findChildViewById(rootView, id);
      if (internalText == null) {
        break missingId;
      }

      id = R.id.is_mic_switch;
      SwitchCompat isMicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (isMicSwitch == null) {
        break missingId;
      }

      id = R.id.mic_layout;
      LinearLayout micLayout = ViewBindings.findChildViewById(rootView, id);
      if (micLayout == null) {
        break missingId;
      }

      id = R.id.notify_pem_info;
      LinearLayout notifyPemInfo = ViewBindings.findChildViewById(rootView, id);
      if (notifyPemInfo == null) {
        break missingId;
      }

      id = R.id.perms_layout;
      LinearLayout permsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permsLayout == null) {
        break missingId;
      }

      id = R.id.record_floating_btn;
      SwitchCompat recordFloatingBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordFloatingBtn == null) {
        break missingId;
      }

      id = R.id.resulation_id;
      LinearLayout resulationId = ViewBindings.findChildViewById(rootView, id);
      if (resulationId == null) {
        break missingId;
      }

      id = R.id.rotationS;
      LinearLayout rotationS = ViewBindings.findChildViewById(rootView, id);
      if (rotationS == null) {
        break missingId;
      }

      id = R.id.save_location;
      TextView saveLocation = ViewBindings.findChildViewById(rootView, id);
      if (saveLocation == null) {
        break missingId;
      }

      id = R.id.translation_assistance_btn;
      LinearLayout translationAssistanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (translationAssistanceBtn == null) {
        break missingId;
      }

      id = R.id.txtScreenori;
      TextView txtScreenori = ViewBindings.findChildViewById(rootView, id);
      if (txtScreenori == null) {
        break missingId;
      }

      id = R.id.txtVideoSize;
      TextView txtVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoSize == null) {
        break missingId;
      }

      id = R.id.under_29;
      LinearLayout under29 = ViewBindings.findChildViewById(rootView, id);
      if (under29 == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned views; the cast still throws
      // ClassCastException if the root is not a NestedScrollView, even though every child was
      // found.
      return new SettingsFragmentBinding((NestedScrollView) rootView, allowBtn, allowNotifyBtn,
          bitrateId, bitrateView, btnFrameRate, changeLanguage, changeLanguageText, countDown,
          countDownLayout, framesViews, internalAudioView, internalText, isMicSwitch, micLayout,
          notifyPemInfo, permsLayout, recordFloatingBtn, resulationId, rotationS, saveLocation,
          translationAssistanceBtn, txtScreenori, txtVideoSize, under29);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an exception, never a null return, so callers that receive a binding can use
    // every field without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
