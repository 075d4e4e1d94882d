/*
 * Reports whether a class name resolves through Class.forName. A found class is also initialised,
 * and any error in loading it counts as absent.
 */
package com.obvadex.zkad.nomixutils;

/**
 * Class-presence check.
 */
public class ReflectUtils {
    public static boolean classIsExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
