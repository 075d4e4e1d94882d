// Stand-in for the Sigmob SDK's reward result (see standin.AdStandIn): whether the video played to
// its end.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {

    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
