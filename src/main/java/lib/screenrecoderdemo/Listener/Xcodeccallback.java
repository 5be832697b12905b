/*
 * Receives MediaCodec encoder output: each output buffer with its index and info, format changes
 * with the MIME type, and pause or resume.
 */
package lib.screenrecoderdemo.Listener;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface Xcodeccallback {
    void onFrame(int outIndex, ByteBuffer outBuf, MediaCodec.BufferInfo bufferInfo, MediaCodec mediaCodec);
    void onFormatChanged(MediaCodec encoder, String mimeType);
    void onPaused();
    void onResume();

}
