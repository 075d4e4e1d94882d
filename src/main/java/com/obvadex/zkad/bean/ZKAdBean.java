/*
 * Carries one ad as a flat, mutable Serializable record: request and ad identifiers, size, action,
 * download details, target and deeplink addresses, a set of tracker lists and several
 * style-specific content objects. Every field is public and also has a getter and setter that only
 * read or write it, so the class holds data and makes no decisions. Int fields default to 0 and
 * object fields to null until set. Java serialization of an instance works only if every non-null
 * nested object and list element is itself serializable.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members. Adding, removing
 * or retyping a field therefore makes instances serialized earlier unreadable by the changed
 * class.
 */
public class ZKAdBean implements Serializable {

    /**
     * reqid, aid and positionId are stored exactly as set. aid has the same name as AdVideo.aid,
     * but nothing in this class ties the two values together.
     */
    public String reqid;
    public String aid;
    public String positionId;
    /**
     * refresh_interval, action, w and h are plain ints with no range or unit enforced here. 0 is
     * both their default and a value a setter may store, so 0 does not reliably mean unset.
     */
    public int refresh_interval;
    public int action;
    public int w;
    public int h;
    /**
     * The download_* fields are stored as given. download_file_size is an int, so it holds at most
     * 2,147,483,647, and download_app_md5 is kept as a string with no format check.
     */
    public int download_tip;
    public String download_file_name;
    public String download_app_md5;
    public int download_file_size;
    public String download_app_bundle;
    public String download_app_ver;
    public int ad_from;
    /**
     * target_url and deeplink_url are independent, and this class neither chooses between them nor
     * checks either for null or empty.
     */
    public String target_url;
    public String deeplink_url;
    /**
     * Initialising direct_template_id to 0 gives the same value an int field gets anyway, so the
     * initialiser only makes the default explicit.
     */
    public int direct_template_id = 0;

    public ZKSplashVideoBean getOpen_screen_video() {
        return open_screen_video;
    }

    public void setOpen_screen_video(ZKSplashVideoBean open_screen_video) {
        this.open_screen_video = open_screen_video;
    }

    /**
     * open_screen_video and zkInformationVideoBean start as null. Once set, like the style
     * objects, they take part in serialization and in toString.
     */
    public ZKSplashVideoBean open_screen_video;

    public ZkInformationVideoBean getZkInformationVideoBean() {
        return zkInformationVideoBean;
    }

    public void setZkInformationVideoBean(ZkInformationVideoBean zkInformationVideoBean) {
        this.zkInformationVideoBean = zkInformationVideoBean;
    }

    public ZkInformationVideoBean zkInformationVideoBean;

    public int getRefresh_interval() {
        return refresh_interval;
    }

    public void setRefresh_interval(int refresh_interval) {
        this.refresh_interval = refresh_interval;
    }
    /**
     * place_attribute is also explicitly initialised to 0, and its getter and setter pass the
     * value through unchanged.
     */
    public int place_attribute = 0;//console 选择
    /**
     * 一下的对象是一一对应关系，根据style获取相应的对象
     */
    public ZKSplashBean zkSplashBean;
    /**
     * The style objects are independent nullable fields, and any number may be set at once. This
     * class neither picks one by style nor clears the others, so a reader must choose the one it
     * needs and check it for null.
     */
    public ZKBannerBean zkBannerBean;

    public ZKBannerIconBean getZkBannerIconBean() {
        return zkBannerIconBean;
    }

    public void setZkBannerIconBean(ZKBannerIconBean zkBannerIconBean) {
        this.zkBannerIconBean = zkBannerIconBean;
    }

    public ZKBannerIconBean zkBannerIconBean;
    public ZKCommonBean zkCommonBean;
    public ZKInformationGBean zkInformationGBean;
    public ZKRewardBean zkRewardBean;


    public ZKRewardBean getZkRewardBean() {
        return zkRewardBean;
    }

    public void setZkRewardBean(ZKRewardBean zkRewardBean) {
        this.zkRewardBean = zkRewardBean;
    }


    public ZKInformationGBean getZkInformationGBean() {
        return zkInformationGBean;
    }

    public void setZkInformationGBean(ZKInformationGBean zkInformationGBean) {
        this.zkInformationGBean = zkInformationGBean;
    }

    public ZKCommonBean getZkCommonBean() {
        return zkCommonBean;
    }

    public void setZkCommonBean(ZKCommonBean zkCommonBean) {
        this.zkCommonBean = zkCommonBean;
    }

    /**
     * All tracker lists start as null rather than empty, so callers must check for null before
     * iterating. video_tick_trackers holds VideoTickBean objects, while the others hold strings.
     */
    public List<VideoTickBean> video_tick_trackers;
    public List<String> imp_trackers;
    public List<String> click_trackers;
    public List<String> video_start_trackers;
    public List<String> video_pause_trackers;
    public List<String> video_end_trackers;
    public List<String> video_continue_playing_trackers;
    public List<String> video_full_screen_trackers;
    public List<String> video_replay_trackers;
    public List<String> download_start_trackers;
    public List<String> download_end_trackers;
    /**
     * video_tracker is a single string, kept apart from the list-valued tracker fields.
     */
    public String video_tracker;

    public int getPlace_attribute() {
        return place_attribute;
    }

    public void setPlace_attribute(int place_attribute) {
        this.place_attribute = place_attribute;
    }

    public ZKSplashBean getZkSplashBean() {
        return zkSplashBean;
    }

    public void setZkSplashBean(ZKSplashBean zkSplashBean) {
        this.zkSplashBean = zkSplashBean;
    }

    public ZKBannerBean getZkBannerBean() {
        return zkBannerBean;
    }

    public void setZkBannerBean(ZKBannerBean zkBannerBean) {
        this.zkBannerBean = zkBannerBean;
    }



    /**
     * List getters return the stored list itself, so changes made through the returned list also
     * change this bean.
     */
    public List<VideoTickBean> getVideo_tick_trackers() {
        return video_tick_trackers;
    }

    /**
     * List setters keep the caller's list object without copying it, so later edits by the caller
     * show up here. null is accepted.
     */
    public void setVideo_tick_trackers(List<VideoTickBean> video_tick_trackers) {
        this.video_tick_trackers = video_tick_trackers;
    }

    public List<String> getVideo_continue_playing_trackers() {
        return video_continue_playing_trackers;
    }

    public void setVideo_continue_playing_trackers(List<String> video_continue_playing_trackers) {
        this.video_continue_playing_trackers = video_continue_playing_trackers;
    }

    public List<String> getVideo_full_screen_trackers() {
        return video_full_screen_trackers;
    }

    public void setVideo_full_screen_trackers(List<String> video_full_screen_trackers) {
        this.video_full_screen_trackers = video_full_screen_trackers;
    }

    public List<String> getVideo_replay_trackers() {
        return video_replay_trackers;
    }

    public void setVideo_replay_trackers(List<String> video_replay_trackers) {
        this.video_replay_trackers = video_replay_trackers;
    }

    public List<String> getDownload_start_trackers() {
        return download_start_trackers;
    }

    public void setDownload_start_trackers(List<String> download_start_trackers) {
        this.download_start_trackers = download_start_trackers;
    }

    public List<String> getDownload_end_trackers() {
        return download_end_trackers;
    }

    public void setDownload_end_trackers(List<String> download_end_trackers) {
        this.download_end_trackers = download_end_trackers;
    }

    public List<String> getVideo_pause_trackers() {
        return video_pause_trackers;
    }

    public void setVideo_pause_trackers(List<String> video_pause_trackers) {
        this.video_pause_trackers = video_pause_trackers;
    }

    public List<String> getVideo_end_trackers() {
        return video_end_trackers;
    }

    public void setVideo_end_trackers(List<String> video_end_trackers) {
        this.video_end_trackers = video_end_trackers;
    }

    public List<String> getVideo_start_trackers() {
        return video_start_trackers;
    }

    public void setVideo_start_trackers(List<String> video_start_trackers) {
        this.video_start_trackers = video_start_trackers;
    }

    public String getVideo_tracker() {
        return video_tracker;
    }

    public void setVideo_tracker(String video_tracker) {
        this.video_tracker = video_tracker;
    }

    /**
     * Returns 0 both when the value was never set and when 0 was stored.
     */
    public int getDirect_template_id() {
        return direct_template_id;
    }

    public void setDirect_template_id(int direct_template_id) {
        this.direct_template_id = direct_template_id;
    }

    public String getReqid() {
        return reqid;
    }

    /**
     * Setters overwrite without validation. A null argument is accepted and later shows as null in
     * toString.
     */
    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * action is returned as stored, and this class gives its values no meaning and defines no
     * constants for them.
     */
    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getDownload_tip() {
        return download_tip;
    }

    public void setDownload_tip(int download_tip) {
        this.download_tip = download_tip;
    }

    public String getDownload_file_name() {
        return download_file_name;
    }

    public void setDownload_file_name(String download_file_name) {
        this.download_file_name = download_file_name;
    }

    public String getDownload_app_md5() {
        return download_app_md5;
    }

    public void setDownload_app_md5(String download_app_md5) {
        this.download_app_md5 = download_app_md5;
    }

    public int getDownload_file_size() {
        return download_file_size;
    }

    public void setDownload_file_size(int download_file_size) {
        this.download_file_size = download_file_size;
    }

    public String getDownload_app_bundle() {
        return download_app_bundle;
    }

    public void setDownload_app_bundle(String download_app_bundle) {
        this.download_app_bundle = download_app_bundle;
    }

    public String getDownload_app_ver() {
        return download_app_ver;
    }

    public void setDownload_app_ver(String download_app_ver) {
        this.download_app_ver = download_app_ver;
    }

    /**
     * ad_from is an int, the same type NativeInformationAd.getAdFrom returns, but this class keeps
     * no link to that interface.
     */
    public int getAd_from() {
        return ad_from;
    }

    public void setAd_from(int ad_from) {
        this.ad_from = ad_from;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getDeeplink_url() {
        return deeplink_url;
    }

    public void setDeeplink_url(String deeplink_url) {
        this.deeplink_url = deeplink_url;
    }

    public List<String> getImp_trackers() {
        return imp_trackers;
    }

    public void setImp_trackers(List<String> imp_trackers) {
        this.imp_trackers = imp_trackers;
    }

    public List<String> getClick_trackers() {
        return click_trackers;
    }

    public void setClick_trackers(List<String> click_trackers) {
        this.click_trackers = click_trackers;
    }


    /**
     * Includes every field in a fixed order, with strings in single quotes and null shown as the
     * text null. Nested objects and lists print through their own toString, so the output can be
     * long. A new field appears here only if it is added by hand.
     */
    @Override
    public String toString() {
        return "ZKAdBean{" +
                "reqid='" + reqid + '\'' +
                ", aid='" + aid + '\'' +
                ", positionId='" + positionId + '\'' +
                ", refresh_interval=" + refresh_interval +
                ", action=" + action +
                ", w=" + w +
                ", h=" + h +
                ", download_tip=" + download_tip +
                ", download_file_name='" + download_file_name + '\'' +
                ", download_app_md5='" + download_app_md5 + '\'' +
                ", download_file_size=" + download_file_size +
                ", download_app_bundle='" + download_app_bundle + '\'' +
                ", download_app_ver='" + download_app_ver + '\'' +
                ", ad_from=" + ad_from +
                ", target_url='" + target_url + '\'' +
                ", deeplink_url='" + deeplink_url + '\'' +
                ", imp_trackers=" + imp_trackers +
                ", click_trackers=" + click_trackers +
                ", video_start_trackers=" + video_start_trackers +
                ", video_pause_trackers=" + video_pause_trackers +
                ", video_end_trackers=" + video_end_trackers +
                ", video_tick_trackers=" + video_tick_trackers +
                ", video_continue_playing_trackers=" + video_continue_playing_trackers +
                ", video_full_screen_trackers=" + video_full_screen_trackers +
                ", video_replay_trackers=" + video_replay_trackers +
                ", download_start_trackers=" + download_start_trackers +
                ", download_end_trackers=" + download_end_trackers +
                ", video_tracker='" + video_tracker + '\'' +
                ", place_attribute=" + place_attribute +
                ", direct_template_id=" + direct_template_id +
                ", zkSplashBean=" + zkSplashBean +
                ", zkBannerBean=" + zkBannerBean +
                ", zkBannerIconBean=" + zkBannerIconBean +
                ", zkCommonBean=" + zkCommonBean +
                ", zkInformationGBean=" + zkInformationGBean +
                ", zkRewardBean=" + zkRewardBean +
                ", open_screen_video=" + open_screen_video +
                ", zkInformationVideoBean=" + zkInformationVideoBean +
                '}';
    }
}
