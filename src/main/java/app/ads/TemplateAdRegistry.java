/*
 * Process-wide store of template ad settings keyed by the integer context id. initTemplate builds
 * and stores a TemplateAdInfo, and the other methods read, test or delete entries in the same
 * HashMap.
 */
package app.ads;

import java.util.HashMap;

public class TemplateAdRegistry {

    public HashMap<Integer, TemplateAdInfo> templateInfos;

    public TemplateAdRegistry(){
        templateInfos = new HashMap<Integer, TemplateAdInfo>();
    }

    public static class InstanceHolder{
        public final static TemplateAdRegistry INSTANCE = new TemplateAdRegistry();
    }

    public static TemplateAdRegistry getInstance(){

        return TemplateAdRegistry.InstanceHolder.INSTANCE;
    }

    public  boolean containsTemplate(int context){

       return templateInfos.containsKey(context);
    }
    public  void removeTemplate(int context){

        templateInfos.remove(context);
    }
    public void putTemplate(int context,TemplateAdInfo templateInfo){

        templateInfos.put(context,templateInfo);
    }

    /**
     * Returns null when no entry exists for the id.
     */
    public TemplateAdInfo getTemplate(int context){
        return templateInfos.get(context);
    }

    /**
     * The placeId argument is stored in positionId. Sizes are truncated toward zero, so 300.8
     * becomes 300. The entry is stored before the values are logged, and a repeated id overwrites
     * the earlier one.
     */
    public void initTemplate(String placeId,int context,double bannerAdWidth,double bannerAdHeight){

        TemplateAdInfo templateAdInfo = new TemplateAdInfo();
        templateAdInfo.context = context;
        templateAdInfo.positionId = placeId;
        templateAdInfo.width = (int) bannerAdWidth;
        templateAdInfo.height = (int) bannerAdHeight;

        putTemplate(context,templateAdInfo);

        LogUtil.debug("TemplateAd.init TemplateAdHeight:" + bannerAdHeight);
        LogUtil.debug("TemplateAd.init TemplateAd:" + bannerAdWidth);
    }

    static public class TemplateAdInfo{


        public int context;
        public String positionId;
        public int width;
        public int height;

    }
}
