package lib.screenrecoderdemo.RecorderLib;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lib.screenrecoderdemo.Listener.Xcodeccallback;
import lib.screenrecoderdemo.Utils.LUtils;

/**
 * One encoder running on its own thread: its output goes to the Xcodeccallback. Fed through its
 * input surface (video); AudioEncoder feeds it with PCM instead.
 */
public class MediaEncoder extends MediaCodec.Callback {
    private static final String TAG = "MediaEncoderLogs";
    /**
     * How long stop() waits for the last buffers before it releases the codec anyway.
     */
    private static final long DRAIN_TIMEOUT_MS = 2000;

    final MediaCodec codec;
    private final HandlerThread thread;
    private final Xcodeccallback output;
    private final CountDownLatch ended = new CountDownLatch(1);
    private Surface inputSurface;

    public MediaEncoder(MediaFormat format, Xcodeccallback output, boolean surfaceInput) throws IOException {
        this.output = output;
        codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
        thread = new HandlerThread(TAG + " " + format.getString(MediaFormat.KEY_MIME));
        thread.start();
        codec.setCallback(this, new Handler(thread.getLooper()));
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        if (surfaceInput) {
            inputSurface = codec.createInputSurface();
        }
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    public void start() {
        codec.start();
    }

    /**
     * Asks for a key frame, so a recording resumed after a pause starts with a full picture.
     */
    public void requestKeyFrame() {
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        try {
            codec.setParameters(params);
        } catch (IllegalStateException e) {
            LUtils.INSTANT().d(TAG, "key frame request failed " + e.getMessage());
        }
    }

    /**
     * Ends the input, waits (bounded) for the end of the output, then releases the codec.
     */
    public void stop() {
        signalEndOfInput();
        try {
            if (!ended.await(DRAIN_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                LUtils.INSTANT().d(TAG, "no end of stream from the encoder, stopping it anyway");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            codec.stop();
        } catch (IllegalStateException e) {
            LUtils.INSTANT().d(TAG, "stop failed " + e.getMessage());
        }
        codec.release();
        if (inputSurface != null) {
            inputSurface.release();
        }
        thread.quitSafely();
    }

    protected void signalEndOfInput() {
        try {
            codec.signalEndOfInputStream();
        } catch (IllegalStateException e) {
            LUtils.INSTANT().d(TAG, "end of input failed " + e.getMessage());
        }
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        // The surface feeds the video encoder.
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
        // Codec config data already went to the muxer with the output format.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            info.size = 0;
        }
        try {
            if (info.size > 0) {
                output.onFrame(index, codec.getOutputBuffer(index), info, codec);
            }
            codec.releaseOutputBuffer(index, false);
        } catch (IllegalStateException e) {
            LUtils.INSTANT().d(TAG, "output after release " + e.getMessage());
        }
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            ended.countDown();
        }
    }

    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
        LUtils.INSTANT().d(TAG, "encoder error " + e.getMessage());
        ended.countDown();
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        output.onFormatChanged(codec, format.getString(MediaFormat.KEY_MIME));
    }
}
