// Stand-in for the Sigmob SDK's settings (see standin.AdStandIn): accepted, unused.
package com.sigmob.windad;

public class WindAdOptions {

    public WindAdOptions(String appId, String appKey) {
    }
}
