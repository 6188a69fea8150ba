/*
 * Playback states, from IDLE and PREPARED through PLAYING and pauses to COMPLETE or ERROR.
 */
package com.velrefen.constant;

public enum PanoStatus {
    IDLE,
    PREPARED,
    BUFFERING,
    PLAYING,
    PAUSED_BY_USER,
    PAUSED,
    STOPPED,
    COMPLETE,
    ERROR
}
