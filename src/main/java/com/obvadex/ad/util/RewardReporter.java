package com.obvadex.ad.util;

/**
 * Reports a granted reward (request id and position id) for server-side verification. The
 * verification endpoint is not in the tree, so the record goes to the SDK log.
 */
public class RewardReporter {

    public static void report(String reqId, String positionId) {
        AdLogger.log(true, "reward reqId=" + reqId + " positionId=" + positionId);
    }
}
