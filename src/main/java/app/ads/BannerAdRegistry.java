/*
 * Process-wide store of banner settings keyed by the integer context id. initBanner builds a
 * BannerAdInfo and stores it, and BannerAdHelper reads it back by the same id when it loads the
 * ad.
 */
package app.ads;

import java.util.HashMap;

public class BannerAdRegistry {

    public HashMap<Integer, BannerAdInfo> bannerInfos;

    public BannerAdRegistry(){
        bannerInfos = new HashMap<Integer, BannerAdInfo>();
    }

    public static class InstanceHolder{
        public final static BannerAdRegistry INSTANCE = new BannerAdRegistry();
    }

    public static BannerAdRegistry getInstance(){

        return BannerAdRegistry.InstanceHolder.INSTANCE;
    }

    public  boolean containsBanner(int context){

       return bannerInfos.containsKey(context);
    }
    public  void removeBanner(int context){

        bannerInfos.remove(context);
    }
    public void putBanner(int context,BannerAdInfo bannerAdInfo){

        bannerInfos.put(context,bannerAdInfo);
    }

    /**
     * Returns null for an unknown id, which is why BannerAdHelper checks containsBanner first.
     */
    public BannerAdInfo getBanner(int context){
        return bannerInfos.get(context);
    }

    /**
     * Dimensions arrive as doubles and are truncated toward zero, so 320.9 becomes 320. Calling
     * again with the same id replaces the earlier entry.
     */
    public void initBanner(String placeId,int context,double bannerAdWidth,double bannerAdHeight){


        LogUtil.debug("DNBannerAd.init context:" + context);
        LogUtil.debug("DNBannerAd.init placeId:" + placeId);
        LogUtil.debug("DNBannerAd.init bananerAdHeight:" + bannerAdHeight);
        LogUtil.debug("DNBannerAd.init bannerAdWidth:" + bannerAdWidth);

        BannerAdInfo bannerAdInfo = new BannerAdInfo();
        bannerAdInfo.context = context;
        bannerAdInfo.placeId = placeId;
        bannerAdInfo.bannerWidth = (int) bannerAdWidth;
        bannerAdInfo.bannerHeight = (int) bannerAdHeight;

        putBanner(context,bannerAdInfo);
    }

    /**
     * Sizes are in dp. A width of 0 makes BannerAdHelper use the screen width, and a height of 0
     * is passed through unchanged.
     */
    static public class BannerAdInfo{


        public int context;
        public String placeId;
        public int bannerWidth;
        public int bannerHeight;

    }
}
