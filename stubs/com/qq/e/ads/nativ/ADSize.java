// Stand-in for the GDT SDK's ad size in dp (see standin.AdStandIn); -1 full width, -2 wrap.
package com.qq.e.ads.nativ;

public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
