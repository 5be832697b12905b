package lib.screenrecoderdemo.RecorderLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.screenrecoderdemo.Listener.RecordingCallback;
import lib.screenrecoderdemo.Listener.ScreenshotCallback;
import lib.screenrecoderdemo.Listener.Xcodeccallback;
import lib.screenrecoderdemo.RecorderLib.Enmus.AudioSource;
import lib.screenrecoderdemo.RecorderLib.Enmus.RecordStatus;
import lib.screenrecoderdemo.RecorderLib.Enmus.TaskType;
import lib.screenrecoderdemo.RecorderLib.XMediaMuxer.XMediaMuxer;
import lib.screenrecoderdemo.RecorderLib.XMediaMuxer.XMuxerCallback;
import lib.screenrecoderdemo.Utils.LUtils;

/**
 * The recorder behind RecordingService: mirrors the MediaProjection into an H.264 encoder (and the
 * chosen audio into AAC), muxes both into the output video, and takes screenshots.
 */
public class RecordManager implements Xcodeccallback, XMuxerCallback {
    private static final String TAG = "RecordManagerLogs";
    private static final int I_FRAME_INTERVAL = 1;

    private Context context;
    private RecordingCallback callback;
    private ScreenshotCallback screenshotCallback;
    private volatile RecordStatus RECORDING_STATUS = RecordStatus.OFF;
    private AudioSource audioSource = AudioSource.NONE;
    private int resolution = 720;
    private int frameRate = 30;
    private int bitRate = 6000000;
    private int rotation = RecorderConfig.PORTRAIT_ROTATION;
    private Uri outputVideo;
    private Uri screenshotOutput;
    private File output_file;
    private TaskType type = TaskType.VIDEO;
    private MediaProjection mediaProjection;
    private MediaProjection registeredProjection;

    private XMediaMuxer muxer;
    private MediaEncoder videoEncoder;
    private AudioEncoder audioEncoder;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private HandlerThread screenshotThread;
    private boolean screenshotSaved;

    private long pausedAt;
    private long pausedUs;
    // Written by both encoders, each on its own thread.
    private final Map<MediaCodec, Long> lastPts = new ConcurrentHashMap<>();

    private final MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            // The user or the system ended the capture.
            stopRecording();
        }
    };

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(RecordingCallback callback) {
        this.callback = callback;
    }

    public void setScreenshotCallback(ScreenshotCallback screenshotCallback) {
        this.screenshotCallback = screenshotCallback;
    }

    public RecordStatus getRECORDING_STATUS() {
        return RECORDING_STATUS;
    }

    public void preparing() {
        RECORDING_STATUS = RecordStatus.PREPARING;
    }

    public void setAudioSource(AudioSource audioSource) {
        this.audioSource = audioSource;
    }

    /**
     * The short side of the video in pixels.
     */
    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setOutputVideo(Uri outputVideo) {
        this.outputVideo = outputVideo;
    }

    public void setOutput_file(File output_file) {
        this.output_file = output_file;
    }

    public void setType(TaskType type) {
        this.type = type;
    }

    public void setScreenRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public void setScreenshotOutput(Uri screenshotOutput) {
        this.screenshotOutput = screenshotOutput;
    }

    private DisplayMetrics screenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * The short side is the resolution, the long side keeps the screen's aspect (both even, as the
     * encoder needs); landscape when the rotation is 90.
     */
    int[] videoSize(DisplayMetrics metrics) {
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int videoShort = resolution / 2 * 2;
        int videoLong = (int) ((long) resolution * longSide / shortSide) / 2 * 2;
        return rotation == RecorderConfig.LANDSCAPE_ROTATION
                ? new int[]{videoLong, videoShort} : new int[]{videoShort, videoLong};
    }

    private String outputPath(Uri uri) {
        return output_file != null ? output_file.getAbsolutePath() : String.valueOf(uri);
    }

    private void registerProjectionCallback() {
        // Android 14 wants a callback before the first virtual display.
        if (registeredProjection != mediaProjection) {
            mediaProjection.registerCallback(projectionCallback, new Handler(Looper.getMainLooper()));
            registeredProjection = mediaProjection;
        }
    }

    // ======================== VIDEO ========================

    public void start() {
        try {
            PTSManager.I().start();
            pausedUs = 0;
            lastPts.clear();
            muxer = new XMediaMuxer(outputVideo, rotation, audioSource);
            muxer.setCallback(this);

            DisplayMetrics metrics = screenMetrics();
            int[] size = videoSize(metrics);
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, size[0], size[1]);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            videoEncoder = new MediaEncoder(format, this, true);
            if (audioSource != AudioSource.NONE) {
                audioEncoder = new AudioEncoder(this, audioSource, mediaProjection);
            }

            registerProjectionCallback();
            virtualDisplay = mediaProjection.createVirtualDisplay(TAG, size[0], size[1], metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, videoEncoder.getInputSurface(), null, null);
            RECORDING_STATUS = RecordStatus.RECORDING;
            videoEncoder.start();
            if (audioEncoder != null) {
                audioEncoder.start();
            }
            callback.onStarted();
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, "start failed " + e);
            fail(e);
        }
    }

    public void pauseRecording() {
        if (RECORDING_STATUS != RecordStatus.RECORDING) {
            return;
        }
        pausedAt = PTSManager.I().getNow();
        RECORDING_STATUS = RecordStatus.PAUSED;
        onPaused();
        callback.onPaused();
    }

    public void resumeRecording() {
        if (RECORDING_STATUS != RecordStatus.PAUSED) {
            return;
        }
        pausedUs += PTSManager.I().getNow() - pausedAt;
        videoEncoder.requestKeyFrame();
        RECORDING_STATUS = RecordStatus.RECORDING;
        onResume();
        callback.onResume();
    }

    /**
     * Ends the capture, lets the encoders finish (off the caller's thread), closes the file and
     * reports it.
     */
    public void stopRecording() {
        if (RECORDING_STATUS != RecordStatus.RECORDING && RECORDING_STATUS != RecordStatus.PAUSED) {
            return;
        }
        RECORDING_STATUS = RecordStatus.STOPPED;
        new Thread(() -> {
            releaseEncoders();
            muxer.stop();
            PTSManager.I().stop();
            callback.onCompleted(outputPath(outputVideo));
        }, TAG + " stop").start();
    }

    private void releaseEncoders() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (videoEncoder != null) {
            videoEncoder.stop();
            videoEncoder = null;
        }
        if (audioEncoder != null) {
            audioEncoder.stop();
            audioEncoder = null;
        }
    }

    private void fail(Exception e) {
        RECORDING_STATUS = RecordStatus.STOPPED;
        releaseEncoders();
        if (muxer != null) {
            muxer.stop();
        }
        callback.onError(String.valueOf(e.getMessage()));
    }

    /**
     * Ends whatever runs and gives up the projection.
     */
    public void destroy() {
        stopRecording();
        releaseScreenshot();
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    // ======================== ENCODER OUTPUT ========================

    @Override
    public synchronized void onFormatChanged(MediaCodec encoder, String mimeType) {
        LUtils.INSTANT().d(TAG, "format of " + mimeType);
        muxer.addTrack(encoder);
    }

    /**
     * Times start at the recording's start and leave out the paused time; a sample that would not
     * move its track forward is dropped.
     */
    @Override
    public void onFrame(int outIndex, ByteBuffer outBuf, MediaCodec.BufferInfo bufferInfo, MediaCodec mediaCodec) {
        if (RECORDING_STATUS != RecordStatus.RECORDING || outBuf == null) {
            return;
        }
        long pts = bufferInfo.presentationTimeUs - PTSManager.I().getPts() - pausedUs;
        Long last = lastPts.get(mediaCodec);
        if (pts < 0 || (last != null && pts <= last)) {
            return;
        }
        lastPts.put(mediaCodec, pts);
        bufferInfo.presentationTimeUs = pts;
        outBuf.position(bufferInfo.offset);
        outBuf.limit(bufferInfo.offset + bufferInfo.size);
        muxer.writeSampleData(outBuf, bufferInfo, mediaCodec);
    }

    @Override
    public void onPaused() {
        muxer.pause();
    }

    @Override
    public void onResume() {
        muxer.resume();
    }

    @Override
    public void onStopped() {
        LUtils.INSTANT().d(TAG, "muxer stopped");
    }

    @Override
    public void onFailed(Exception e) {
        LUtils.INSTANT().d(TAG, "muxer failed " + e.getMessage());
        if (RECORDING_STATUS == RecordStatus.RECORDING || RECORDING_STATUS == RecordStatus.PAUSED) {
            RECORDING_STATUS = RecordStatus.STOPPED;
            new Thread(() -> fail(e), TAG + " fail").start();
        }
    }

    @Override
    public void onMediaMuxerStarted() {
        LUtils.INSTANT().d(TAG, "muxer started");
    }

    // ======================== SCREENSHOT ========================

    /**
     * Mirrors the screen at its own size into an ImageReader and saves the first frame as JPEG.
     */
    public void takeScreenShot() {
        try {
            DisplayMetrics metrics = screenMetrics();
            screenshotSaved = false;
            screenshotThread = new HandlerThread(TAG + " screenshot");
            screenshotThread.start();
            Handler handler = new Handler(screenshotThread.getLooper());
            imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
            imageReader.setOnImageAvailableListener(this::saveScreenshot, handler);
            registerProjectionCallback();
            virtualDisplay = mediaProjection.createVirtualDisplay(TAG, metrics.widthPixels, metrics.heightPixels,
                    metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, handler);
        } catch (Exception e) {
            releaseScreenshot();
            screenshotCallback.onCapturedError(String.valueOf(e.getMessage()));
        }
    }

    private void saveScreenshot(ImageReader reader) {
        if (screenshotSaved) {
            return;
        }
        try (Image image = reader.acquireNextImage()) {
            if (image == null) {
                return;
            }
            screenshotSaved = true;
            Image.Plane plane = image.getPlanes()[0];
            int width = image.getWidth();
            int height = image.getHeight();
            // Rows may be padded: the bitmap takes the whole row, then is cut to the screen width.
            Bitmap padded = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(plane.getBuffer());
            Bitmap bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
            try (OutputStream out = context.getContentResolver().openOutputStream(screenshotOutput)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            releaseScreenshot();
            screenshotCallback.onCaptured(outputPath(screenshotOutput));
        } catch (Exception e) {
            releaseScreenshot();
            screenshotCallback.onCapturedError(String.valueOf(e.getMessage()));
        }
    }

    private void releaseScreenshot() {
        if (type != TaskType.SCREENSHOT) {
            return;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (screenshotThread != null) {
            screenshotThread.quitSafely();
            screenshotThread = null;
        }
    }
}
