/*
 * Copies the samples of a time range from one video into a new MP4 without re-encoding. trim opens
 * a MediaMuxer on the target, by file descriptor on API 26+ and by path before that, and a
 * MediaExtractor on the source. It then registers the video and audio tracks, sets orientation,
 * starts the muxer and copies each track in turn. closeResources runs whether or not copying
 * succeeds.
 */
package lib.screenrecoderdemo.TrimTool;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderUtils;

public class TrimmerHelper {
    private static final String TAG = "TrimmerHelperLogs";
    /**
     * Each sample is read into one 1 MiB buffer, which is reused across samples and tracks.
     */
    private static final int BUFFER_SIZE = 1_048_576;

    public static File trim(Context context, Uri uri, Uri target_uri, File src, String dest, double startMs, double endMs) throws IOException {
        // Converts milliseconds to microseconds, so 30000 ms becomes 30,000,000 µs.
        startMs *= 1000;
        endMs *= 1000;

        MediaMuxer muxer = null;
        MediaExtractor extractor = null;
        File resultFile;

        try {
            extractor = new MediaExtractor();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // MediaMuxer for FileDescriptor (API 26+)
                try (ParcelFileDescriptor pfd = App.getContext().getContentResolver().openFileDescriptor(target_uri, "rw")) {
                    if (pfd == null) throw new IOException("Cannot open output file");
                    FileDescriptor fd = pfd.getFileDescriptor();
                    muxer = new MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                }
            } else {
                // MediaMuxer for a file path on older versions
                muxer = new MediaMuxer(UriUtils.uri2File(target_uri).getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }

            // MediaExtractor setup
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The extractor keeps its own copy of the descriptor, so it can be closed here.
                try (ParcelFileDescriptor source = RecorderUtils.INSTANT().getFileDescriptor(uri)) {
                    extractor.setDataSource(source.getFileDescriptor());
                }
            } else {
                extractor.setDataSource(src.getPath());
            }

            // Track processing
            // -1 marks a kind of track the source does not have, e.g. no audio.
            int[] src_tracks = {-1, -1};
            int[] dest_tracks = {-1, -1};
            setupTracks(extractor, muxer, src_tracks, dest_tracks);

            // The orientation hint and all addTrack calls must happen before muxer.start.
            initOrientation(muxer, extractor, src_tracks[0]);
            muxer.start();
            ByteBuffer inputBuffer = ByteBuffer.allocate(BUFFER_SIZE);

            // Video is copied first and audio second, each with its own seek from the start time.
            for (int i = 0; i < 2; i++) {
                if (src_tracks[i] < 0) continue;
                writeSampleData(muxer, extractor, inputBuffer, (long) startMs, (long) endMs, src_tracks[i], dest_tracks[i]);
            }

            // Returned only when no exception was thrown. It is just a File built from dest and is
            // not checked.
            resultFile = new File(dest);

        } finally {
            closeResources(muxer, extractor);
            System.gc(); // Suggest GC
        }

        return resultFile;
    }

    private static void initOrientation(MediaMuxer muxer, MediaExtractor extractor, int videoTrackIndex) {
        try {
            MediaFormat videoFormat = extractor.getTrackFormat(videoTrackIndex);
            // A missing rotation key, or a video index of -1, throws here. The exception is logged
            // and the muxer keeps its default orientation.
            int rotation = videoFormat.getInteger(MediaFormat.KEY_ROTATION); // e.g., 90, 180, 270
            muxer.setOrientationHint(rotation);
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, e.getMessage());
        }
    }

    private static void writeSampleData(MediaMuxer muxer, MediaExtractor extractor,
                                        ByteBuffer inputBuffer, long startUs, long endUs, int srcTrack, int destIndex) {
        extractor.selectTrack(srcTrack);
        // Seeks to the sync sample at or before the start, so output begins on a keyframe and can
        // begin earlier than requested. Timestamps are copied unchanged, so the output keeps the
        // source timeline.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int size;
        while ((size = extractor.readSampleData(inputBuffer, 0)) >= 0) {
            long presentationTimeUs = extractor.getSampleTime();
            // Stops at the first sample past the end. readSampleData returning -1 at end of stream
            // also ends the loop.
            if (presentationTimeUs > endUs) break;

            bufferInfo.offset = 0;
            bufferInfo.size = size;
            bufferInfo.flags = extractor.getSampleFlags();
            bufferInfo.presentationTimeUs = presentationTimeUs;

            muxer.writeSampleData(destIndex, inputBuffer, bufferInfo);
            extractor.advance();
        }
        // Unselected so the next pass reads only its own track.
        extractor.unselectTrack(srcTrack);
    }

    private static void setupTracks(MediaExtractor extractor, MediaMuxer muxer,
                                    int[] srcTracks, int[] destTracks) {
        // Every video or audio track is added to the muxer, but the index arrays keep only the
        // last one of each kind.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);

            if (mime != null) {
                if (mime.startsWith("video/")) {
                    srcTracks[0] = i;
                    destTracks[0] = muxer.addTrack(format);
                } else if (mime.startsWith("audio/")) {
                    srcTracks[1] = i;
                    destTracks[1] = muxer.addTrack(format);
                }
            }
        }
    }

    private static void closeResources(MediaMuxer muxer, MediaExtractor extractor) {
        if (muxer != null) {
            try {
                try {
                    // release sits in finally so it runs even if stop throws. Errors are logged
                    // and not rethrown, so an exception from trim is not replaced.
                    muxer.stop();
                } finally {
                    muxer.release();
                }
            } catch (Exception e) {
                LUtils.INSTANT().d(TAG, "Error closing muxer: " + e.getMessage());
            }
        }

        // Released regardless of how closing the muxer went.
        if (extractor != null) {
            try {
                extractor.release();
            } catch (Exception e) {
                LUtils.INSTANT().d(TAG, "Error closing extractor: " + e.getMessage());
            }
        }
    }
}
