// Stand-in for the GDT SDK's ad data (see standin.AdStandIn): its pattern type (1 picture, 2 video).
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
