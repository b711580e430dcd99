/*
 * Converts a byte count to megabytes with two decimals and an MB suffix; 1572864 bytes gives
 * 1.50MB.
 */
package com.dalroro.travelpictorial.utils;

import java.text.DecimalFormat;

public class SizeFormatter {

    /**
     * 把字节数格式化为MB
     * @param size
     * @return
     */
    public static String formatMegabytes(long size) {
        DecimalFormat dfs = new DecimalFormat("0.00");

        float bytesPerMegabyte = 1024*1024;

        float total = size/bytesPerMegabyte;

        return dfs.format(total) + "MB";
    }
}
