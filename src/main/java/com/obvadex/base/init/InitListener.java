package com.obvadex.base.init;

import android.content.Context;

import com.obvadex.tgbus.common.services.InitializeService;

/**
 * What runs once the Application is up: starts InitializeService, which sets up the net layer and
 * the SDKs.
 */
public class InitListener {

    public void onInit(Context context) {
        InitializeService.start(context);
    }
}
