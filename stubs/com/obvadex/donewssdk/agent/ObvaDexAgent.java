// Stand-in for the maker's statistics agent SDK (outside code that can't be had here): the two
// members InitializeService calls, accepting the calls and reporting nothing.
package com.obvadex.donewssdk.agent;

import android.content.Context;

import com.obvadex.donewssdk.utils.Enums;

public class ObvaDexAgent {

    public static void initChannel(String channel, String appName) {
    }

    public static void init(Context context, String userId, String deviceId, Enums gender, String extra) {
    }
}
