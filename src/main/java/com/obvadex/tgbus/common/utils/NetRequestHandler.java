package com.obvadex.tgbus.common.utils;

import com.obvadex.base.db.beans.NetLogBean;
import com.obvadex.base.db.dao.NetLogDao;
import com.obvadex.base.utils.ConfigManager;
import com.obvadex.base.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The net layer's interceptor: names the app on every request, logs each answer and writes one
 * net log row per request (status code, or 0 with the error when none came), which
 * AppSettingService uploads at the next start.
 */
public class NetRequestHandler implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("appname", ConfigManager.getInstance().getAppName())
                .build();
        NetLogBean log = new NetLogBean(null, 0, "0", null, request.url().toString(), System.currentTimeMillis(), 0, null);
        try {
            Response response = chain.proceed(request);
            Logger.log("NetRequestHandler", response.code() + " " + request.url());
            log.netStatus = String.valueOf(response.code());
            log.reason = response.isSuccessful() ? null : response.message();
            return response;
        } catch (IOException e) {
            log.reason = e.getClass().getSimpleName();
            log.errMsg = e.getMessage();
            throw e;
        } finally {
            log.addTime = log.responseTime = System.currentTimeMillis();
            NetLogDao.getInstance().insert(log);
        }
    }
}
