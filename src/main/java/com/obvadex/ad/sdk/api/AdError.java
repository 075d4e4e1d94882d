package com.obvadex.ad.sdk.api;

/**
 * An OPT SDK failure handed to a listener's onAdError: a code, a message, and the extra detail the
 * native side may attach (empty when none).
 */
public class AdError {

    private final int errorCode;
    private final String errorMessage;
    private String extMessage = "";

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExtMessage() {
        return extMessage;
    }
}
