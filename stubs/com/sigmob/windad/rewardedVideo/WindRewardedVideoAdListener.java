// Stand-in for the Sigmob SDK's reward video listener (see standin.AdStandIn).
package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdError;

/**
 * This stub never calls the preload or play-error methods.
 */
public interface WindRewardedVideoAdListener {
    void onVideoAdLoadSuccess(String placementId);
    void onVideoAdPreLoadSuccess(String placementId);
    void onVideoAdPreLoadFail(String placementId);
    void onVideoAdPlayStart(String placementId);
    void onVideoAdPlayError(WindAdError error, String placementId);
    void onVideoAdLoadError(WindAdError error, String placementId);
    void onVideoAdPlayEnd(String placementId);
    void onVideoAdClicked(String placementId);
    void onVideoAdClosed(WindRewardInfo info, String placementId);
}
