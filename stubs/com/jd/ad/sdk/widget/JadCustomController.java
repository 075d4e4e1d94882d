// Stand-in for the JD SDK's device-id controller (see standin.AdStandIn): the app overrides getOaid.
package com.jd.ad.sdk.widget;

public class JadCustomController {

    public String getOaid() {
        return null;
    }
}
