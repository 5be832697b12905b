/*
 * Single callback that delivers one int size value to its listener.
 */
package lib.screenrecoderdemo.Listener;

public interface TrashSize {
    void onSize(int size);
}
