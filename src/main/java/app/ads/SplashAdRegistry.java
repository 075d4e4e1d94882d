/*
 * Process-wide store of splash ad settings keyed by the integer context id. initSplash logs its
 * inputs, builds a SplashAdInfo and stores it, and callers read it back with getSplash using the
 * same id.
 */
package app.ads;

import java.util.HashMap;

public class SplashAdRegistry {

    public HashMap<Integer, SplashAdInfo> splashInfos;

    public SplashAdRegistry(){
        splashInfos = new HashMap<Integer, SplashAdInfo>();
    }

    public static class InstanceHolder{
        public final static SplashAdRegistry INSTANCE = new SplashAdRegistry();
    }

    public static SplashAdRegistry getInstance(){

        return SplashAdRegistry.InstanceHolder.INSTANCE;
    }

    public  boolean containsSplash(int context){

       return splashInfos.containsKey(context);
    }
    public  void removeSplash(int context){

        splashInfos.remove(context);
    }
    public void putSplash(int context,SplashAdInfo splashInfo){

        splashInfos.put(context,splashInfo);
    }

    /**
     * Returns null when no entry exists for the id.
     */
    public SplashAdInfo getSplash(int context){
        return splashInfos.get(context);
    }

    /**
     * Values are stored exactly as given, with no validation or range check. bottomImageHeight
     * keeps its double precision, unlike the truncated sizes in the other registries. A repeated
     * context id replaces the earlier entry.
     */
    public void initSplash(String positionId, int context, int backgroundColor, String bottomImagePath, double bottomImageHeight, int bottomImageFit){



        LogUtil.debug("splash init context:" + context);
        LogUtil.debug("splash init positionId:" + positionId);
        LogUtil.debug("splash init bottomImagePath:" + bottomImagePath);
        LogUtil.debug("splash init bottomImageHeight:" + bottomImageHeight);
        LogUtil.debug("splash init bottomImageFit:" + bottomImageFit);
        LogUtil.debug("splash init backgroundColor:" + backgroundColor);

        SplashAdInfo splashAdInfo = new SplashAdInfo();
        splashAdInfo.context = context;
        splashAdInfo.positionId = positionId;
        splashAdInfo.backgroundColor = backgroundColor;
        splashAdInfo.bottomImagePath = bottomImagePath;
        splashAdInfo.bottomImageHeight = bottomImageHeight;
        splashAdInfo.bottomImageFit = bottomImageFit;

        putSplash(context,splashAdInfo);
    }

    /**
     * backgroundColor and bottomImageFit are plain ints taken as passed. bottomImagePath is kept
     * as the caller's string, which may be null or empty.
     */
    static public class SplashAdInfo{


        public int context;
        public String positionId;
        public int backgroundColor;
        public String bottomImagePath;
        public double bottomImageHeight;
        public int bottomImageFit;

    }
}
