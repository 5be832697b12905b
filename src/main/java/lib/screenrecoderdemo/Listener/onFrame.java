/*
 * Single no-argument callback method, frame(), with no data passed.
 */
package lib.screenrecoderdemo.Listener;

public interface onFrame {
    void frame();
}
