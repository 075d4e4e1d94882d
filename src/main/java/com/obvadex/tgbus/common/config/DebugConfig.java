/*
 * A single compile-time switch; as a constant, it is inlined wherever it is read.
 */
package com.obvadex.tgbus.common.config;

public class DebugConfig {
    public static final boolean DEBUG = true;
}
