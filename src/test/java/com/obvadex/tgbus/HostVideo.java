package com.obvadex.tgbus;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The device's part in video, which Robolectric leaves out, played plainly for the start harness: a TextureView put
 * on a window gets its surface (onSurfaceTextureAvailable, as a device's drawn view does), and the media player plays
 * any data source for 5 s, then completes (Robolectric's ShadowMediaPlayer with media info for every source).
 */
@Implements(TextureView.class)
public class HostVideo extends ShadowTextureView {
  private static final int PLAYS_MS = 5000;
  @RealObject private TextureView view;

  @Implementation
  protected void onAttachedToWindow() {
    reflector(TextureViewReflector.class, view).onAttachedToWindow();
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(PLAYS_MS, 0));
    view.post(() -> {
      TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
      if (listener != null) listener.onSurfaceTextureAvailable(new SurfaceTexture(false), view.getWidth(), view.getHeight());
    });
  }

  @ForType(TextureView.class)
  interface TextureViewReflector {
    @Direct
    void onAttachedToWindow();
  }
}
