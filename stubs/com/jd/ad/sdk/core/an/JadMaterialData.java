// Stand-in for one JD self-render ad's material (see standin.AdStandIn): a title naming the network
// and position id; no image is fetched.
package com.jd.ad.sdk.core.an;

import java.util.ArrayList;
import java.util.List;

public class JadMaterialData {

    private final String posId;

    JadMaterialData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "JD ad · " + posId;
    }

    public String getDescription() {
        return "A placeholder from the JD stand-in";
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }
}
