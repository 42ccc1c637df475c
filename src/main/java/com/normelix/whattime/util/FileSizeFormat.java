package com.normelix.whattime.util;

import java.text.NumberFormat;

public final class FileSizeFormat {

    public static String format(long size) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(1);
        String fileSize;

        // Zero and negative sizes both print "0B", and bytes run up to 1023. The higher tiers are
        // chosen by dividing by 1000 but scaled by dividing by 1024. For example, 1500 gives 1.46,
        // printed as "1K", and 5,000,000 gives 4.77, printed as "4.8M".
        if (size <= 0) {
            fileSize = "0B";
        } else if (size < 1024) {
            fileSize = String.valueOf(size) + "B";
        } else if (size / 1000 < 1000) {
            // The int cast drops the fraction, so K values never show decimals.
            fileSize = String.valueOf((int) (size / 1024.0)) + "K";
        } else if (size / 1000 / 1000 < 1000) {
            // The decimal separator follows the default locale of NumberFormat.
            fileSize = String.valueOf(format.format(size / 1024.0 /1024.0)) + "M";
        } else {
            fileSize = String.valueOf(format.format(size / 1024.0 /1024.0/1024.0)) + "G";
        }
        return fileSize;
    }

}
