package com.obvadex.ad.sdk.api;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public interface IACTD {
    void onBeforeCreate(Bundle savedInstanceState);
    void onAfterCreate(Bundle savedInstanceState);
    void onRestart();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onBackPressed();
    void onConfigurationChanged(Configuration newConfig);
    void onSaveInstanceState(Bundle outState);
    AssetManager getAssets();
    Resources getResources();
    void onNewIntent(Intent intent);
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
