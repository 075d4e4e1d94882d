/*
 * Acts as a plain FileProvider under its own class name.
 */
package com.obvadex.zkad.provider;

import androidx.core.content.FileProvider;

/**
 * 自定义ZKFileProvider
 */
public class ZKFileProvider extends FileProvider {
    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
