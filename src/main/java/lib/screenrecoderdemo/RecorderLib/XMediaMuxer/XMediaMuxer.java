/*
 * Writes encoder output into an MP4 at a Uri through MediaMuxer. The constructor opens the muxer
 * at once and throws if it cannot. Each encoder registers through addTrack, keyed by codec name.
 * The muxer starts as soon as one track (audio NONE) or two tracks are present. writeSampleData
 * drops samples before start and whenever the status is not PROCESSING, so pause and resume only
 * gate writes. setCallback must come before addTrack, because the add, start and write paths call
 * the callback directly.
 */
package lib.screenrecoderdemo.RecorderLib.XMediaMuxer;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.blankj.utilcode.util.UriUtils;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.RecorderLib.Enmus.AudioSource;
import lib.screenrecoderdemo.Utils.LUtils;

public class XMediaMuxer {
    private static final String TAG = "XMediaMuxerLogs";
    private final Uri video_output_file;
    private final int rotation;
    private XMuxerCallback callback;
    MediaMuxer mediaMuxer;
    private boolean isVideoOnly = false;
    /**
     * Maps codec name to muxer track index, so each encoder must report a distinct codec name or
     * its entry is replaced.
     */
    final Map<String, Integer> tracks = new HashMap<>();
    STATUS muxer_status = STATUS.EMPTY;
    private boolean isStarted = false;

    /**
     * Audio source NONE makes one track enough to start. Any failure in init surfaces here as a
     * RuntimeException.
     */
    public XMediaMuxer(Uri video_output_file, int rotation, AudioSource audioSource) {
        this.video_output_file = video_output_file;
        this.rotation = rotation;
        LUtils.INSTANT().d(TAG, "rotation : " + rotation);
        if (audioSource == AudioSource.NONE) {
            this.isVideoOnly = true;
        }
        init();
    }

    public void init() {
        try {
            // MediaMuxer accepts a FileDescriptor only from API 26, so earlier versions fall back
            // to a path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ParcelFileDescriptor recordingOpenFileDescriptor = App.getContext().getContentResolver().openFileDescriptor(video_output_file, "rw");
                if (recordingOpenFileDescriptor == null) {
                    // init() runs from the constructor, before a callback can be set
                    if (callback != null) {
                        callback.onFailed(new Exception("recordingOpenFileDescriptor==null"));
                    }
                    return;
                }
                FileDescriptor fileDescriptor = recordingOpenFileDescriptor.getFileDescriptor();
                mediaMuxer = new MediaMuxer(fileDescriptor, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

                recordingOpenFileDescriptor.close();

            } else {
                String path = UriUtils.uri2File(this.video_output_file).getPath();
                mediaMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, "failed creating muxer " + e.getMessage());
            if (callback != null) {
                callback.onFailed(e);
            }
            // Rethrowing makes construction fail, so no instance exists without a muxer.
            throw new RuntimeException(e);
        }
    }

    /**
     * The status is PREPARING while stopping, which makes concurrent writeSampleData calls return
     * early. Afterwards the tracks and the video-only flag are reset.
     */
    public void stop() {
        LUtils.INSTANT().d(TAG, "Stopping media muxer ");
        muxer_status = STATUS.PREPARING;
        try {
            try {
                mediaMuxer.stop();
            } finally {
                mediaMuxer.release();
            }
        } catch (Exception e) {
            // stop() throws if the muxer never started or got no samples; the muxer is still
            // released and the error is only logged.
            LUtils.INSTANT().d(TAG, e.getMessage());
        }

        tracks.clear();
        isVideoOnly = false;
        muxer_status = STATUS.STOPPED;
    }

    /**
     * The encoder's output format is read here, so call this only after the encoder has reported
     * it. Adding a track after the muxer has started throws, and that error goes to onFailed.
     */
    public void addTrack(MediaCodec encoder) {
        try {
            int trackIndex = mediaMuxer.addTrack(encoder.getOutputFormat());
            tracks.put(encoder.getCodecInfo().getName(), trackIndex);
            LUtils.INSTANT().d(TAG, "Track added: " + encoder.getCodecInfo().getName());

            if (shouldStartMuxer()) {
                startMuxer();
            }
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, "Failed to add track: " + e.getMessage());
            callback.onFailed(e);
        }
    }

    /**
     * With AudioSource NONE the first track starts the muxer; otherwise the muxer waits for a
     * second, such as video plus audio.
     */
    private boolean shouldStartMuxer() {
        return isVideoOnly ? tracks.size() == 1 : tracks.size() == 2;
    }

    /**
     * isStarted keeps a repeated start from reaching MediaMuxer.start, which throws if called
     * twice.
     */
    private void startMuxer() {
        if (!isStarted) {
            try {
                mediaMuxer.start();
                isStarted = true;
                muxer_status = STATUS.PROCESSING;
                callback.onMediaMuxerStarted();
                LUtils.INSTANT().d(TAG, "MediaMuxer started successfully");
            } catch (Exception e) {
                LUtils.INSTANT().d(TAG, "Failed to start muxer: " + e.getMessage());
                callback.onFailed(e);
            }
        }
    }

    /**
     * Three gates run in order: started, status PROCESSING, and a known track for this codec.
     * Failing any of them drops the sample with only a log line.
     */
    public void writeSampleData(ByteBuffer data, MediaCodec.BufferInfo bufferInfo, MediaCodec mediaCodec) {
        if (!isStarted) {
            LUtils.INSTANT().d(TAG, "Muxer not started yet");
            return;
        }

        if (muxer_status != STATUS.PROCESSING) {
            LUtils.INSTANT().d(TAG, "Muxer not in processing state: " + muxer_status);
            return;
        }

        String codecName = mediaCodec.getCodecInfo().getName();
        Integer trackIndex = tracks.get(codecName);

        if (trackIndex == null) {
            LUtils.INSTANT().d(TAG, "No track found for codec: " + codecName);
            return;
        }

        try {
            // bufferInfo timestamps are written as given, so any gap left by a pause is not
            // removed here.
            mediaMuxer.writeSampleData(trackIndex, data, bufferInfo);
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, "Failed to write to muxer: " + e.getMessage());
            callback.onFailed(e);
        }
    }

    public void pause() {
        LUtils.INSTANT().d(TAG, "Muxer paused");
        muxer_status = STATUS.PAUSED;
    }

    public void resume() {
        LUtils.INSTANT().d(TAG, "Muxer resumed");
        muxer_status = STATUS.PROCESSING;
    }

    /**
     * Internal muxer states, separate from RecordStatus.
     */
    enum STATUS {EMPTY, STOPPED, PROCESSING, PAUSED, PREPARING}

    public void setCallback(XMuxerCallback callback) {
        this.callback = callback;
    }
}
