// Stand-in for the Mintegral SDK's reward video listener (see standin.AdStandIn).
package com.mintegral.msdk.out;

public interface RewardVideoListener {
    void onAdShow();
    void onShowFail(String message);
    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);
    void onVideoAdClicked(String placementId, String unitId);
    void onVideoComplete(String placementId, String unitId);
    void onEndcardShow(String placementId, String unitId);
    void onLoadSuccess(String placementId, String unitId);
    void onVideoLoadSuccess(String placementId, String unitId);
    void onVideoLoadFail(String message);
}
