/*
 * Sets up the audio sources in the constructor. start() starts them before the codec, and the
 * codec then asks for input through onInputBufferAvailable. Each call reads mono 16-bit PCM, mixes
 * the second source in if there is one, and queues it with a PTSManager timestamp.
 * signalEndOfInput only raises a flag, so the end-of-stream mark goes out with the next requested
 * buffer. stop() stops the codec first and then releases each record.
 */
package lib.screenrecoderdemo.RecorderLib;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lib.screenrecoderdemo.Listener.Xcodeccallback;
import lib.screenrecoderdemo.RecorderLib.Enmus.AudioSource;

/**
 * AAC encoder fed from the microphone, from the playback capture of the projection, or from both
 * mixed.
 */
public class AudioEncoder extends MediaEncoder {
    /**
     * Mono 16-bit at this rate; the codec, both records and the buffer sizing all use these
     * values.
     */
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 128000;

    private final AudioRecord mic;
    private final AudioRecord internal;
    /**
     * Upper bound in bytes for one read, also declared to the codec as its maximum input size.
     */
    private final int readBytes = bufferSize();
    /**
     * Volatile because it is set by whoever ends the recording and read on the codec's callback
     * thread.
     */
    private volatile boolean endOfInput = false;

    public AudioEncoder(Xcodeccallback output, AudioSource source, MediaProjection projection) throws IOException {
        super(format(), output, false);
        // Playback capture is used only on Android 10 and later. For example, INTERNAL on Android
        // 9 gives a microphone only, and MIC_INTERNAL on Android 11 gives both records.
        boolean internalSource = (source == AudioSource.INTERNAL || source == AudioSource.MIC_INTERNAL)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        // Before Android 10 there is no playback capture: the microphone stands in.
        mic = source == AudioSource.MIC || source == AudioSource.MIC_INTERNAL || !internalSource
                ? createMic() : null;
        internal = internalSource ? createInternal(projection) : null;
    }

    private static MediaFormat format() {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize());
        return format;
    }

    private static int bufferSize() {
        // The platform minimum, raised to at least 4096 bytes. For example, a reported 2048 gives
        // 4096.
        return Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
    }

    private static AudioFormat pcm() {
        return new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(SAMPLE_RATE).setChannelMask(AudioFormat.CHANNEL_IN_MONO).build();
    }

    @SuppressLint("MissingPermission")
    private static AudioRecord createMic() {
        // Each record gets twice the read size, so one read never drains its whole buffer.
        return new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize() * 2);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    private static AudioRecord createInternal(MediaProjection projection) {
        // Only media, game and unknown playback is captured; sounds with other usages are left
        // out.
        AudioPlaybackCaptureConfiguration config = new AudioPlaybackCaptureConfiguration.Builder(projection)
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_GAME)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                .build();
        return new AudioRecord.Builder().setAudioFormat(pcm()).setBufferSizeInBytes(bufferSize() * 2)
                .setAudioPlaybackCaptureConfig(config).build();
    }

    @Override
    public void start() {
        if (mic != null) {
            // The records are started before the codec, so the first input request finds them
            // running.
            mic.startRecording();
        }
        if (internal != null) {
            internal.startRecording();
        }
        super.start();
    }

    @Override
    protected void signalEndOfInput() {
        // The next input buffer carries the end of stream.
        endOfInput = true;
    }

    @Override
    public void stop() {
        // The codec stops before the records are released, so no callback reads a released record.
        super.stop();
        for (AudioRecord record : new AudioRecord[]{mic, internal}) {
            if (record != null) {
                record.stop();
                record.release();
            }
        }
    }

    /**
     * Reads one buffer of PCM (blocking until the sources have it) and queues it with the time it
     * was read; with two sources their samples are added.
     */
    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        ByteBuffer buffer;
        try {
            buffer = codec.getInputBuffer(index);
        } catch (IllegalStateException e) {
            return;
        }
        if (buffer == null) {
            return;
        }
        if (endOfInput) {
            codec.queueInputBuffer(index, 0, 0, PTSManager.I().getNow(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return;
        }
        // Sized in shorts from the smaller of the codec buffer and the read limit. For example, a
        // capacity of 8192 and a readBytes of 4096 give 2048 samples.
        short[] samples = new short[Math.min(buffer.capacity(), readBytes) / 2];
        // The microphone sets the pace when present. A negative count is an error code, which the
        // Math.max calls below turn into an empty buffer.
        int count = (mic != null ? mic : internal).read(samples, 0, samples.length);
        if (mic != null && internal != null && count > 0) {
            // Asks for exactly as many samples as the first read returned, so both parts line up.
            // If internal returns fewer, only those are mixed.
            short[] other = new short[count];
            int otherCount = internal.read(other, 0, other.length);
            for (int i = 0; i < otherCount; i++) {
                // The sum is clamped to the 16-bit range. For example, 30000 + 10000 gives 32767
                // instead of wrapping to a negative value.
                samples[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, samples[i] + other[i]));
            }
        }
        // Taken after the blocking reads, so the timestamp marks when the samples arrived.
        long pts = PTSManager.I().getNow();
        buffer.clear();
        // Written in native order as 16-bit PCM. clear() resets position and limit left over from
        // earlier use of the buffer.
        buffer.order(ByteOrder.nativeOrder()).asShortBuffer().put(samples, 0, Math.max(count, 0));
        // The size is given in bytes, two per sample.
        codec.queueInputBuffer(index, 0, Math.max(count, 0) * 2, pts, 0);
    }
}
