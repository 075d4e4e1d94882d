// Stand-in for the Umeng update-data manager (outside analytics code that can't be had here): the
// singleton and the two setters the native MainActivity calls before it starts UmengPollingService.
// It keeps nothing: the app reads nothing back.
package com.umeng.analyticsx.common;

import android.content.Context;
import android.os.Handler;

public class UmengUpdateDataManager {

    private static final UmengUpdateDataManager INSTANCE = new UmengUpdateDataManager();

    public static UmengUpdateDataManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setMainHandler(Handler mainHandler) {
    }
}
