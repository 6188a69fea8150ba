/*
 * Shared numeric constants: the byte size of a Java float and three sensor codes.
 */
package com.velrefen.constant;

public class Constants {

    public static final int FLOAT_SIZE_BYTES = 4;
    public static final int SENSOR_MAG = 2;
    public static final int SENSOR_ACC = 1;
    public static final int SENSOR_ROT = 11;
}
