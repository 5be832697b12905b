/*
 * Maps the record_button_layout_items layout to typed views. The inflate overloads create the tree
 * and pass its root to bind. bind casts that root to ConstraintLayout first, then looks up
 * current_time, pause_btn, start_recording and stop_btn in order. The first missing child stops
 * the lookups and is reported by name in a NullPointerException. The constructor receives the root
 * twice, as rootView and contentView.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

public final class RecordButtonLayoutItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, obtained by casting the root rather than by an id lookup,
   * so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView pauseBtn;

  @NonNull
  public final TextView startRecording;

  @NonNull
  public final ImageView stopBtn;

  private RecordButtonLayoutItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull TextView currentTime,
      @NonNull ImageView pauseBtn, @NonNull TextView startRecording, @NonNull ImageView stopBtn) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.currentTime = currentTime;
    this.pauseBtn = pauseBtn;
    this.startRecording = startRecording;
    this.stopBtn = stopBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordButtonLayoutItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordButtonLayoutItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the layout root is returned; when attachToParent is true, the addView
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.record_button_layout_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordButtonLayoutItemsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before any child id is checked. It also never takes the missing-id path, so id is always
      // assigned before a break can reach the throw.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.pause_btn;
      ImageView pauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (pauseBtn == null) {
        break missingId;
      }

      id = R.id.start_recording;
      TextView startRecording = ViewBindings.findChildViewById(rootView, id);
      if (startRecording == null) {
        break missingId;
      }

      id = R.id.stop_btn;
      ImageView stopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopBtn == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast is repeated for rootView and yields the same object
      // as contentView.
      return new RecordButtonLayoutItemsBinding((ConstraintLayout) rootView, contentView,
          currentTime, pauseBtn, startRecording, stopBtn);
    }
    // For example, if pause_btn and stop_btn are both missing, only pause_btn is named, because
    // the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
