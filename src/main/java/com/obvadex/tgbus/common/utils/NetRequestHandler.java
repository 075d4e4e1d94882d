package com.obvadex.tgbus.common.utils;

import com.obvadex.base.utils.ConfigManager;
import com.obvadex.base.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The net layer's interceptor: names the app on every request and logs each answer.
 */
public class NetRequestHandler implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("appname", ConfigManager.getInstance().getAppName())
                .build();
        Response response = chain.proceed(request);
        Logger.log("NetRequestHandler", response.code() + " " + request.url());
        return response;
    }
}
