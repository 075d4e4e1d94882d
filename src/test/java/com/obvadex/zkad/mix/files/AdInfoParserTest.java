/*
 * Checks AdInfoParser.parse on raw response bodies. Input that is not a JSON object gives null, an
 * object without a data list gives an empty list, and each ad's creative lands in a different bean
 * depending on direct_template_id or place_attribute.
 */
package com.obvadex.zkad.mix.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZkAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdInfoParserTest {

    @Test
    public void malformedBodiesGiveNullAndAMissingDataListGivesAnEmptyOne() {
        // An HTML error page, an empty body and a JSON array all give null, so callers must check
        // for null before reading data.
        assertNull(AdInfoParser.parse("<html>502</html>"));
        assertNull(AdInfoParser.parse(""));
        assertNull(AdInfoParser.parse("[1,2]"));
        ZkAdInfo noData = AdInfoParser.parse("{\"result\":0,\"message\":\"no ad\"}");
        // With no data key the list is empty, not null.
        assertEquals(0, noData.getData().size());
    }

    @Test
    public void listsAreArrayListsAndTheCreativeFollowsTheTemplateOrAdType() {
        // Four ads, one per creative shape: template 12 with a Video, template 2 with image_urls,
        // place_attribute 11 with videoInfo, and place_attribute 3 with an image_url.
        ZkAdInfo info = AdInfoParser.parse("{\"result\":1,\"data\":["
                + "{\"direct_template_id\":12,\"imp_trackers\":[\"i\"],\"creative\":{\"Video\":{\"id\":\"v1\",\"duration\":5}}},"
                + "{\"direct_template_id\":2,\"click_trackers\":[\"c\"],\"creative\":{\"image_urls\":[\"a\",\"b\",\"c\"]}},"
                + "{\"place_attribute\":11,\"creative\":{\"videoInfo\":{\"id\":\"r1\",\"url\":\"u\"}}},"
                + "{\"place_attribute\":3,\"creative\":{\"image_url\":\"banner\"}}]}");
        ZKAdBean video = info.getData().get(0);
        // Tracker lists must be ArrayList instances, not just any List.
        assertTrue(video.getImp_trackers() instanceof ArrayList);
        // Template 12 puts its Video in the open-screen video bean, with the duration read as a
        // number.
        assertEquals("v1", video.getOpen_screen_video().getVideo().getId());
        assertEquals(5, video.getOpen_screen_video().getVideo().getDuration());
        assertTrue(info.getData().get(1).getClick_trackers() instanceof ArrayList);
        // Template 2 puts image_urls in the information bean and keeps all three.
        assertEquals(3, info.getData().get(1).getZkInformationGBean().getImage_urls().size());
        assertEquals("r1", info.getData().get(2).getZkRewardBean().getVideoInfo().getId());
        assertEquals("banner", info.getData().get(3).getZkBannerBean().getImage_url());
    }
}
