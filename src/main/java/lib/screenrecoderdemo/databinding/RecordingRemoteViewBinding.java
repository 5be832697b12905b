/*
 * Maps the recording_remote_view layout, whose root is a LinearLayout, to fourteen typed children.
 * The inflate overloads create the tree and pass the root to bind. bind looks up each child id in
 * a fixed order and, if every one is found, casts the root and calls the private constructor. The
 * first id not found ends the lookups and is reported by resource name in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.screenrecoderdemo.R;

public final class RecordingRemoteViewBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout, so bind's cast fails with ClassCastException if the
   * inflated or supplied root is any other view type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnClose;

  @NonNull
  public final LinearLayout btnRecord;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final LinearLayout homeBtn;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final ImageView pauseImage;

  @NonNull
  public final LinearLayout pauseRecord;

  @NonNull
  public final TextView pauseText;

  @NonNull
  public final LinearLayout recordingTime;

  @NonNull
  public final LinearLayout screenshot;

  @NonNull
  public final TextView screenshotText;

  @NonNull
  public final ImageView stopImage;

  @NonNull
  public final TextView stopText;

  @NonNull
  public final TextView timeNotification;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private RecordingRemoteViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnClose, @NonNull LinearLayout btnRecord,
      @NonNull TextView closeText, @NonNull LinearLayout homeBtn, @NonNull TextView homeText,
      @NonNull ImageView pauseImage, @NonNull LinearLayout pauseRecord,
      @NonNull TextView pauseText, @NonNull LinearLayout recordingTime,
      @NonNull LinearLayout screenshot, @NonNull TextView screenshotText,
      @NonNull ImageView stopImage, @NonNull TextView stopText,
      @NonNull TextView timeNotification) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRecord = btnRecord;
    this.closeText = closeText;
    this.homeBtn = homeBtn;
    this.homeText = homeText;
    this.pauseImage = pauseImage;
    this.pauseRecord = pauseRecord;
    this.pauseText = pauseText;
    this.recordingTime = recordingTime;
    this.screenshot = screenshot;
    this.screenshotText = screenshotText;
    this.stopImage = stopImage;
    this.stopText = stopText;
    this.timeNotification = timeNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root given to bind.
    return rootView;
  }

  @NonNull
  public static RecordingRemoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingRemoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the layout root is what bind receives; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.recording_remote_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingRemoteViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // Labeled block: each null check breaks out of it, skipping the constructor and leaving id set
    // to the id that was not found.
    missingId: {
      id = R.id.btn_close;
      LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_record;
      LinearLayout btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.close_text;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.home_btn;
      LinearLayout homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.pause_image;
      ImageView pauseImage = ViewBindings.findChildViewById(rootView, id);
      if (pauseImage == null) {
        break missingId;
      }

      id = R.id.pause_record;
      LinearLayout pauseRecord = ViewBindings.findChildViewById(rootView, id);
      if (pauseRecord == null) {
        break missingId;
      }

      id = R.id.pause_text;
      TextView pauseText = ViewBindings.findChildViewById(rootView, id);
      if (pauseText == null) {
        break missingId;
      }

      id = R.id.recording_time;
      LinearLayout recordingTime = ViewBindings.findChildViewById(rootView, id);
      if (recordingTime == null) {
        break missingId;
      }

      id = R.id.screenshot;
      LinearLayout screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      id = R.id.screenshot_text;
      TextView screenshotText = ViewBindings.findChildViewById(rootView, id);
      if (screenshotText == null) {
        break missingId;
      }

      id = R.id.stop_image;
      ImageView stopImage = ViewBindings.findChildViewById(rootView, id);
      if (stopImage == null) {
        break missingId;
      }

      id = R.id.stop_text;
      TextView stopText = ViewBindings.findChildViewById(rootView, id);
      if (stopText == null) {
        break missingId;
      }

      id = R.id.time_notification;
      TextView timeNotification = ViewBindings.findChildViewById(rootView, id);
      if (timeNotification == null) {
        break missingId;
      }

      // This is reached only after all fourteen lookups succeed; only here is the root cast to
      // LinearLayout.
      return new RecordingRemoteViewBinding((LinearLayout) rootView, btnClose, btnRecord, closeText,
          homeBtn, homeText, pauseImage, pauseRecord, pauseText, recordingTime, screenshot,
          screenshotText, stopImage, stopText, timeNotification);
    }
    // id is the first missing view in lookup order. For example, if pause_text and stop_text are
    // both missing, only pause_text is reported, since the lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
