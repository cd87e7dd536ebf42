/*
 * Debug printing gated by DEBUG, which is false, so println and print output nothing.
 */
package com.zenvorio.carlife.utils;

public class MPrint {
    static boolean DEBUG = false;

    public static void println(Object obj) {
        if (DEBUG)
            System.out.println(obj.toString());
    }

    public static void print(Object obj) {
        if (DEBUG)
            System.out.print(obj.toString());
    }
}
