/*
 * Binds the under_29_mic_config layout: a LinearLayout holding the audio_source RadioGroup and the
 * radio buttons mic_and_internal, mic_btn and mute_btn. inflate creates the view tree, and bind
 * resolves the group and each button into final fields. bind throws NullPointerException naming
 * the first id it cannot find.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

public final class Under29MicConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup audioSource;

  @NonNull
  public final RadioButton micAndInternal;

  @NonNull
  public final RadioButton micBtn;

  @NonNull
  public final RadioButton muteBtn;

  private Under29MicConfigBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup audioSource,
      @NonNull RadioButton micAndInternal, @NonNull RadioButton micBtn,
      @NonNull RadioButton muteBtn) {
    this.rootView = rootView;
    this.audioSource = audioSource;
    this.micAndInternal = micAndInternal;
    this.micBtn = micBtn;
    this.muteBtn = muteBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Under29MicConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Under29MicConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true, parent must be
    // non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.under_29_mic_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Under29MicConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The group is looked up before its buttons, so a layout missing both audio_source and a
      // button reports audio_source.
      id = R.id.audio_source;
      RadioGroup audioSource = ViewBindings.findChildViewById(rootView, id);
      if (audioSource == null) {
        break missingId;
      }

      id = R.id.mic_and_internal;
      RadioButton micAndInternal = ViewBindings.findChildViewById(rootView, id);
      if (micAndInternal == null) {
        break missingId;
      }

      id = R.id.mic_btn;
      RadioButton micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      // mute_btn is checked last. If it alone is missing, the first three lookups succeed and the
      // message names mute_btn.
      id = R.id.mute_btn;
      RadioButton muteBtn = ViewBindings.findChildViewById(rootView, id);
      if (muteBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot's return type; a root of a different
      // type fails here with ClassCastException.
      return new Under29MicConfigBinding((LinearLayout) rootView, audioSource, micAndInternal,
          micBtn, muteBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
