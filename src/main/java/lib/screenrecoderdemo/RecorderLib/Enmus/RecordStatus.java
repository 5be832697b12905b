/*
 * Named recorder states; the constants carry no data or behaviour of their own.
 */
package lib.screenrecoderdemo.RecorderLib.Enmus;

public enum RecordStatus {
    STOPPED, RECORDING, PAUSED, OFF, PREPARING
}
