/*
 * Defines five integer mode constants, numbered 0 through 4.
 */
package com.dalroro.travelpictorial;

public interface  ModeConstants {
    int MODE_0=0;
    int MODE_1=1;
    int MODE_2=2;
    int MODE_3=3;
    int MODE_4=4;
}
