package com.obvadex.ad.sdk.api;

/** A hook AdRequest.recycle() runs before it clears the request. */
public interface IRecycler {
    void recycle();
}
