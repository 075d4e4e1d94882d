package com.obvadex.tgbus.common.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.config.AppKeys;
import com.obvadex.base.utils.SpUtils;
import com.obvadex.tgbus.TgBusApplication;
import com.obvadex.tgbus.common.utils.NetRequestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts InitializeService, which sets up the net layer. */
@RunWith(RobolectricTestRunner.class)
public class InitializeServiceTest {

    private void runStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TgBusApplication);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InitializeService.class.getName(), started.getComponent().getClassName());
        InitializeService service = Robolectric.buildService(InitializeService.class, started).create().get();
        service.onHandleIntent(started);
    }

    @Test
    public void applicationStartWritesTheDefaultBaseUrlAndSetsUpTheNetLayer() {
        runStartedService();
        assertEquals("https://dataapi.portal.example", SpUtils.getString(AppKeys.BASE_URL_KEY, ""));
        assertEquals("https://dataapi.portal.example", AppContext.getInstance().getBaseUrl());
        assertTrue(AppContext.getInstance().getInterceptor() instanceof NetRequestHandler);
    }

    @Test
    public void aStoredBaseUrlIsKept() {
        SpUtils.putString(AppKeys.BASE_URL_KEY, "http://127.0.0.1:8090");
        runStartedService();
        assertEquals("http://127.0.0.1:8090", AppContext.getInstance().getBaseUrl());
    }
}
