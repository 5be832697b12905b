/*
 * Two kinds of task, a video or a screenshot, as plain constants.
 */
package lib.screenrecoderdemo.RecorderLib.Enmus;

public enum TaskType {
    VIDEO, SCREENSHOT
}
