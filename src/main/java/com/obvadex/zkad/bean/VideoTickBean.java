package com.obvadex.zkad.bean;

import java.io.Serializable;

/**
 * Element of ZKAdBean.video_tick_trackers. No member is read by the SDK.
 */
public class VideoTickBean implements Serializable {
}
