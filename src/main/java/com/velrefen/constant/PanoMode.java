/*
 * Enumerates four modes, MOTION, TOUCH, SINGLE_SCREEN and DUAL_SCREEN, as plain constants.
 */
package com.velrefen.constant;

public enum PanoMode {
    MOTION,
    TOUCH,
    SINGLE_SCREEN,
    DUAL_SCREEN
}
