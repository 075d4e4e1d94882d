/*
 * Loads native feed ads for one int context key and hands their material to Flutter as plain maps.
 * The position id and the EventChannel sink come from AdManager under the key, and widget sets how
 * many ads are requested. On success the SDK's data list is cached in AdManager.nativeAdData under
 * the same key. Then one map per ad is sent in materialArray, each carrying its position in that
 * cached list. Failures become a feedAdDidLoadFaild event with code 1.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通信息流广告加载类
 */
public class InformationFeedLoader {

    /**
     * 加载普通信息流广告
     */
    public static void loadInformationFeed(final Activity activity, final int contxet, final int widget) {
        // A null sink is only logged, and both callbacks check it and drop their event when it is
        // null.
        final EventChannel.EventSink eventSinks = AdManager.getInstance().eventSinks.get(contxet);
        if (eventSinks == null)
            LogUtil.debug(" InformationFeed eventSink is null");
        else
            LogUtil.debug(" InformationFeed eventSink is not null");

        final String mCodeId = AdManager.getInstance().positionIds.get(contxet);
        LogUtil.debug(" InformationFeed position is " + mCodeId);
        ObvaDexAD.Builder builder = new ObvaDexAD.Builder()
                .setPositionid(mCodeId)
                .setAdCount(widget);
        ObvaDexAdNative mTTAdNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        mTTAdNative.onCreateAdInformation(activity, builder.build(), new ObvaDexAdNative.ObvaDexNativesListener() {

            // The SDK supplies only a message here, so the error map always uses code 1.
            @Override
            public void OnFailed(final String errMsg) {
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context",contxet);
                        params.put("key","feedAdDidLoadFaild");
                        Map<String, Object> errorparams = new HashMap<>();
                        errorparams.put("code",1);
                        errorparams.put("msg",errMsg);
                        params.put("error", errorparams);
                        if (eventSinks != null)
                            eventSinks.success(params);
                    }
                });
            }

            @Override
            public void Success(final List<ObvaDexAdNativeData> nativesList) {
                //缓存原生广告实体
                AdManager.getInstance().nativeAdData.put(contxet, nativesList);

                // The list is cached before the event is posted, so its entries are already in
                // nativeAdData when Flutter receives materialArray.
                activity.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context",contxet);
                        params.put("key","feedAdDidLoadSuccess");
                        ArrayList sourceList = new ArrayList<>();
                        // index i is the entry's position in the cached list. An empty list sends
                        // an empty materialArray.
                        for (int i = 0; i < nativesList.size(); i++) {
                            Map<Object, Object> childParams = new HashMap<>();
                            childParams.put("context", contxet);
                            childParams.put("index", i);
                            //标题
                            if (!TextUtils.isEmpty(nativesList.get(i).getTitle())) {
                                childParams.put("title", "" + nativesList.get(i).getTitle());
                                LogUtil.debug(" InformationFeed title is " + nativesList.get(i).getTitle());
                            }else {
                                // The description is used when the title is null or empty. The ""
                                // + concatenation always yields a String, so a null description
                                // arrives as the text "null".
                                childParams.put("title", "" + nativesList.get(i).getDese());
                                LogUtil.debug(" InformationFeed title is " + nativesList.get(i).getDese());
                            }
                            //描述
                            childParams.put("desc", nativesList.get(i).getDese());
                            LogUtil.debug(" InformationFeed desc is " + nativesList.get(i).getDese());
                            //素材
                            if (!TextUtils.isEmpty(nativesList.get(i).getImgUrl())) {
                                LogUtil.debug(" InformationFeed ImgList is null");
                                // information 3 marks the single-image case, where the URL from
                                // getImgUrl is wrapped in a one-element image_urls list.
                                childParams.put("information", 3);
                                List<String> image_urls = new ArrayList<String>();
                                image_urls.add(nativesList.get(i).getImgUrl());
                                LogUtil.debug(" InformationFeed ImgUrl is :" + nativesList.get(i).getImgUrl());
                                childParams.put("image_urls", image_urls);
                            }else {
                                List<String> imglist = nativesList.get(i).getImgList();
                                if (imglist != null && imglist.size() > 0) {
                                    for (int j=0;j<imglist.size();j++)
                                        LogUtil.debug(" InformationFeed ImgList is " + imglist.get(j));
                                }
                                // information 1 marks the image-list case. image_urls is the SDK
                                // list exactly as returned, which may be null or empty.
                                childParams.put("information", 1);
                                childParams.put("image_urls", imglist);
                            }

                            //icon素材
                            if (TextUtils.isEmpty(nativesList.get(i).getIconUrl()))
                                LogUtil.debug(" InformationFeed iconUrl is null");
                            else {
                                LogUtil.debug(" InformationFeed iconUrl is :" + nativesList.get(i).getIconUrl());
                                // icon_urls is set only when an icon URL is present, so the key
                                // may be absent from a material map.
                                List<String> iconUrlList = new ArrayList<String>();
                                iconUrlList.add(nativesList.get(i).getIconUrl());
                                childParams.put("icon_urls", iconUrlList);
                            }

                            //厂商
                            childParams.put("ad_form", nativesList.get(i).getAdFrom());

                            //内容广告素材创意类型
                            childParams.put("creative_type", 1);

                            sourceList.add(childParams);
                        }
                        // All ads go out together in a single feedAdDidLoadSuccess event.
                        params.put("materialArray", sourceList);
                        if (eventSinks != null)
                            eventSinks.success(params);

                    }
                });
            }

        });
    }

}
