/*
 * Empty marker type, extended by LocalVideoView and implemented by both media models.
 */
package lib.screenrecoderdemo.Listener;

public interface BaseView {
}
