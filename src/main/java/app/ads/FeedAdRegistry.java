/*
 * Keeps feed ad settings per integer context id in a process-wide HashMap singleton. The put, get,
 * contains and remove operations all work on that map.
 */
package app.ads;

import java.util.HashMap;

public class FeedAdRegistry {

    public HashMap<Integer, FeedAdInfo> feedInfos;

    public FeedAdRegistry(){
        feedInfos = new HashMap<Integer, FeedAdInfo>();
    }

    public static class InstanceHolder{
        public final static FeedAdRegistry INSTANCE = new FeedAdRegistry();
    }

    public static FeedAdRegistry getInstance(){

        return FeedAdRegistry.InstanceHolder.INSTANCE;
    }

    public  boolean containsFeed(int context){

       return feedInfos.containsKey(context);
    }
    public  void removeFeed(int context){

        feedInfos.remove(context);
    }
    public void putFeed(int context,FeedAdInfo feedInfo){

        feedInfos.put(context,feedInfo);
    }

    /**
     * Returns null when no entry exists for the id.
     */
    public FeedAdInfo getFeed(int context){
        return feedInfos.get(context);
    }

    /**
     * Width and height are truncated to int, so 150.7 is stored as 150. A repeated id overwrites
     * the earlier entry, and nothing is logged.
     */
    public void initFeed(String placeId,int context,double width,double height){



        FeedAdInfo feedAdInfo = new FeedAdInfo();
        feedAdInfo.context = context;
        feedAdInfo.placeId = placeId;
        feedAdInfo.width = (int) width;
        feedAdInfo.height = (int) height;

        putFeed(context, feedAdInfo);
    }

    static public class FeedAdInfo{


        public int context;
        public String placeId;
        public int width;
        public int height;

    }
}
