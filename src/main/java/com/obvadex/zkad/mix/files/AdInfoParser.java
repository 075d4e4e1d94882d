/*
 * parse reads the envelope by hand and maps each data element to a ZKAdBean with Gson. It then
 * re-reads the same element's creative and passes it to setCreative, which fills exactly one bean
 * field. The template id takes priority; only unknown template ids fall through to the ad-type
 * switch. An exception anywhere, even in a single element, discards the whole answer.
 */
package com.obvadex.zkad.mix.files;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKBannerBean;
import com.obvadex.zkad.bean.ZKBannerIconBean;
import com.obvadex.zkad.bean.ZKCommonBean;
import com.obvadex.zkad.bean.ZKInformationGBean;
import com.obvadex.zkad.bean.ZKRewardBean;
import com.obvadex.zkad.bean.ZKSplashBean;
import com.obvadex.zkad.bean.ZKSplashVideoBean;
import com.obvadex.zkad.bean.ZkAdInfo;
import com.obvadex.zkad.bean.ZkInformationVideoBean;

import java.util.ArrayList;

/**
 * Parses the ad server's {result, message, data:[ad]} answer. Each ad's "creative" object goes
 * into the bean its template id (or, for banner, interstitial and reward, its ad type) names.
 * data is never null and every list is an ArrayList; a body that is not such JSON gives null.
 */
public class AdInfoParser {
    private static final Gson GSON = new Gson();

    public static ZkAdInfo parse(String json) {
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            ZkAdInfo info = new ZkAdInfo();
            // A missing result defaults to 0, and a missing or JSON-null message to "". A result
            // that is not a number throws, so parse returns null.
            info.result = root.has("result") ? root.get("result").getAsInt() : 0;
            info.message = root.has("message") && !root.get("message").isJsonNull() ? root.get("message").getAsString() : "";
            info.data = new ArrayList<>();
            // When data is absent or not an array, the list stays empty rather than null.
            if (root.has("data") && root.get("data").isJsonArray()) {
                for (JsonElement element : root.getAsJsonArray("data")) {
                    ZKAdBean bean = GSON.fromJson(element, ZKAdBean.class);
                    // The creative beans are filled from the raw element here, not by the Gson
                    // mapping above. A creative that is missing or not an object leaves them all
                    // null.
                    JsonElement creative = element.getAsJsonObject().get("creative");
                    if (creative != null && creative.isJsonObject()) {
                        setCreative(bean, creative);
                    }
                    info.data.add(bean);
                }
            }
            return info;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void setCreative(ZKAdBean bean, JsonElement creative) {
        // Templates 1 and 3 share ZKCommonBean, while 2, 7, 12 and 14 each have their own bean.
        // For example, template 12 fills open_screen_video and skips the second switch.
        switch (bean.direct_template_id) {
            case 1:
            case 3:
                bean.zkCommonBean = GSON.fromJson(creative, ZKCommonBean.class);
                return;
            case 2:
                bean.zkInformationGBean = GSON.fromJson(creative, ZKInformationGBean.class);
                return;
            case 7:
                bean.zkSplashBean = GSON.fromJson(creative, ZKSplashBean.class);
                return;
            case 12:
                bean.open_screen_video = GSON.fromJson(creative, ZKSplashVideoBean.class);
                return;
            case 14:
                bean.zkInformationVideoBean = GSON.fromJson(creative, ZkInformationVideoBean.class);
                return;
            default:
                break;
        }
        switch (bean.place_attribute) {
            case 3:
                // For ad type 3, the mere presence of the icon_url key picks the icon bean, even
                // when its value is null.
                if (creative.getAsJsonObject().has("icon_url")) {
                    bean.zkBannerIconBean = GSON.fromJson(creative, ZKBannerIconBean.class);
                } else {
                    bean.zkBannerBean = GSON.fromJson(creative, ZKBannerBean.class);
                }
                break;
            case 11:
                bean.zkRewardBean = GSON.fromJson(creative, ZKRewardBean.class);
                break;
            // Any other ad type with an unknown template falls back to ZKCommonBean, so an object
            // creative always lands in some field.
            default:
                bean.zkCommonBean = GSON.fromJson(creative, ZKCommonBean.class);
                break;
        }
    }
}
