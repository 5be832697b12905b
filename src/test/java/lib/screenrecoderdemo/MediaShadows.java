/*
 * Robolectric shadows stand in for the device's screen capture and media pipeline; each test
 * enables them through @Config. A projection made by newProjection, or by the manager shadow on an
 * OK result, keeps the callbacks registered on it. It refuses to create a virtual display until
 * one is registered, posts one frame to the target surface, and calls onStop on each callback when
 * stopped. The codec shadow gives encoders a name and codec info. The muxer shadow replaces native
 * calls with static counters that tests poll, and the image shadow builds one packed RGBA plane
 * for captured frames.
 */
package lib.screenrecoderdemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IVirtualDisplayCallback;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test-side stand-ins for the device: the screen capture (MediaProjection and its virtual
 * display), and what Robolectric's media shadows lack (codec names, muxing through a file
 * descriptor, image planes).
 */
public final class MediaShadows {
    private MediaShadows() {
    }

    /** A granted screen capture: its virtual display shows one frame on the given surface. */
    public static MediaProjection newProjection() {
        // Builds the object without running its constructor. With the Projection shadow enabled,
        // its methods run on that shadow's state.
        return Shadow.newInstanceOf(MediaProjection.class);
    }

    /** The consent result hands over a capture when it says OK. */
    @Implements(MediaProjectionManager.class)
    public static class ProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            // Any result code other than RESULT_OK yields null, as when the user refuses consent.
            return resultCode == Activity.RESULT_OK ? newProjection() : null;
        }
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        /**
         * Callbacks are kept per projection instance, in registration order. The Handler passed in
         * is ignored.
         */
        private final List<MediaProjection.Callback> callbacks = new ArrayList<>();
        /**
         * Public so tests can check whether the recorder stopped the capture.
         */
        public boolean stopped;

        @Implementation
        protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
            callbacks.add(callback);
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            // Mirrors the platform rule that a callback must be registered before capture starts,
            // so a recorder that skips registration fails in tests too.
            if (callbacks.isEmpty()) {
                throw new IllegalStateException("Must register a callback before starting capture");
            }
            if (surface != null) {
                // Locking and posting the canvas once pushes one frame to whatever consumes the
                // surface, such as an ImageReader or an encoder's input surface.
                Canvas canvas = surface.lockCanvas(null);
                surface.unlockCanvasAndPost(canvas);
            }
            // Only the surface is real; the display manager, display and display callback passed
            // to the constructor are null.
            return ReflectionHelpers.callConstructor(VirtualDisplay.class,
                    ClassParameter.from(DisplayManagerGlobal.class, null),
                    ClassParameter.from(Display.class, null),
                    ClassParameter.from(IVirtualDisplayCallback.class, null),
                    ClassParameter.from(Surface.class, surface));
        }

        @Implementation
        protected void stop() {
            stopped = true;
            // onStop runs synchronously on the thread that called stop, not on the handler given
            // at registration.
            for (MediaProjection.Callback callback : callbacks) {
                callback.onStop();
            }
        }
    }

    /** Gives Robolectric's pass-through codecs a name and codec info, as the muxer keys tracks by them. */
    @Implements(MediaCodec.class)
    public static class Codec extends ShadowMediaCodec {
        private String name;

        @Override
        @Implementation
        protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
            // Keeps Robolectric's pass-through behaviour and adds a prefix to the name, e.g. a
            // codec created by type "video/avc" is named "test.encoder.video/avc".
            super.__constructor__(name, nameIsType, encoder);
            this.name = "test.encoder." + name;
        }

        @Implementation
        protected String getCanonicalName() {
            return name;
        }

        @Implementation
        protected MediaCodecInfo getOwnCodecInfo() {
            // A fresh info object is built on every call, and it is always marked as an encoder.
            return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).build();
        }
    }

    /** Counts the tracks and samples of the last muxer. */
    @Implements(MediaMuxer.class)
    public static class Muxer {
        /**
         * Static and shared by every muxer and test. Atomics and volatile flags are used because
         * the recorder's threads write them while the test thread polls.
         */
        public static final AtomicInteger tracks = new AtomicInteger();
        public static final AtomicInteger samples = new AtomicInteger();
        public static volatile boolean started;
        public static volatile boolean stopped;

        public static void reset() {
            tracks.set(0);
            samples.set(0);
            started = false;
            stopped = false;
        }

        @Implementation
        protected static long nativeSetup(FileDescriptor fd, int format) {
            // Each new muxer resets the counters, so they describe only the last muxer. The
            // returned handle is passed back into the other shadowed native calls, which ignore
            // it.
            reset();
            return 1;
        }

        @Implementation
        protected static int nativeAddTrack(long nativeObject, String[] keys, Object[] values) {
            // getAndIncrement returns the value before the increment, so tracks get indices 0, 1,
            // ... in the order they are added, and the counter ends up equal to the number of
            // tracks.
            return tracks.getAndIncrement();
        }

        @Implementation
        protected static void nativeStart(long nativeObject) {
            started = true;
        }

        @Implementation
        protected static void nativeWriteSampleData(long nativeObject, int trackIndex, ByteBuffer byteBuf,
                int offset, int size, long presentationTimeUs, int flags) {
            // Only counts the call; the sample bytes are discarded.
            samples.incrementAndGet();
        }

        @Implementation
        protected static void nativeStop(long nativeObject) {
            stopped = true;
        }
    }

    /** The planes of a captured frame: one RGBA plane, filled with one colour. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class SurfaceImage extends ShadowImageReader.ShadowSurfaceImage {
        /**
         * The SurfaceImage instance being shadowed.
         */
        @RealObject Object image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long usage) throws Exception {
            // Reaches the ImageReader that owns this image, as the enclosing instance of the inner
            // class, to learn the frame size.
            ImageReader reader = ReflectionHelpers.getField(image, "this$0");
            // Four bytes per pixel, e.g. 720 x 1280 gives 3,686,400 bytes.
            ByteBuffer pixels = ByteBuffer.allocate(reader.getWidth() * reader.getHeight() * 4);
            // The capacity is a multiple of 4, so the last four-byte put fits exactly and never
            // overflows.
            while (pixels.hasRemaining()) {
                pixels.put(new byte[]{(byte) 0xE5, 0x39, 0x35, (byte) 0xFF});
            }
            // The fill leaves the position at the limit; rewinding lets readers start at offset 0.
            pixels.rewind();
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object planes = java.lang.reflect.Array.newInstance(planeClass, 1);
            // Always builds exactly one plane, whatever numPlanes asks for. The plane gets a row
            // stride of width * 4 and a pixel stride of 4, a packed layout with no row padding;
            // e.g. width 720 gives a row stride of 2880.
            java.lang.reflect.Array.set(planes, 0, ReflectionHelpers.callConstructor(planeClass,
                    ClassParameter.from(image.getClass(), image),
                    ClassParameter.from(int.class, reader.getWidth() * 4),
                    ClassParameter.from(int.class, 4),
                    ClassParameter.from(ByteBuffer.class, pixels)));
            return planes;
        }
    }
}
