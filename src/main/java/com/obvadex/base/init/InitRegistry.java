package com.obvadex.base.init;

import com.obvadex.base.ObvaDexApplication;

/**
 * Runs a registered InitListener at once with the application context (the Application registers
 * it at the end of onCreate).
 */
public class InitRegistry {

    public static void register(InitListener listener) {
        listener.onInit(ObvaDexApplication.getAppContext());
    }
}
