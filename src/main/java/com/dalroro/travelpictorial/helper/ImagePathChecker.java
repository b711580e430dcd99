/*
 * Picked paths live in one static HashSet for the whole process; adding a duplicate keeps one
 * entry, and no member removes paths, so a path once added stays checked.
 */
package com.dalroro.travelpictorial.helper;

import java.util.HashSet;
import java.util.Set;

/**
 * The paths picked in the photo selector.
 */
public class ImagePathChecker {

    private static final Set<String> checkedPaths = new HashSet<>();

    public static void addPath(String path) {
        checkedPaths.add(path);
    }

    public static boolean isChecked(String path) {
        return checkedPaths.contains(path);
    }
}
