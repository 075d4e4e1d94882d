package com.obvadex.ad.util;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

/**
 * The GDT init route taken when DnGlobal.regGdtInt is set.
 */
public class GdtInitHelper {

    public static void init(Context context, String appId) {
        GDTADManager.getInstance().initWith(context, appId);
    }
}
