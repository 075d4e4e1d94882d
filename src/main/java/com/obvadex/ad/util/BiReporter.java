package com.obvadex.ad.util;

/**
 * The BI report line of an ad event (label, request id, position id, event, message). The BI
 * endpoint is not in the tree, so the record goes to the SDK log.
 */
public class BiReporter {

    public static void report(String label, String reqId, String positionId, String event, String msg) {
        log(label + " reqId=" + reqId + " positionId=" + positionId + " event=" + event + " msg=" + msg);
    }

    public static void log(String msg) {
        AdLogger.log(msg);
    }
}
