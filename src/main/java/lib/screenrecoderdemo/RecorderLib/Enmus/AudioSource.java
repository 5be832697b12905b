/*
 * Audio inputs for a recording; NONE makes XMediaMuxer expect only a video track.
 */
package lib.screenrecoderdemo.RecorderLib.Enmus;

public enum AudioSource {
    NONE, MIC, INTERNAL, MIC_INTERNAL
}
