/*
 * Builds a feed ad view in one of three layouts picked by the bean's template id, sizing each part
 * from the requested width and height. The caller constructs it, sets the interaction listener,
 * then calls render; renderView inflates into containerLayout and passes it to onRenderSuccess,
 * and getView returns the same container. Image and text taps call onAdClick, open the click
 * dialog and send click trackers; the close icon calls onAdClose. After the container's first
 * pre-draw a delayed task reports one exposure, guarded by the shared exposed flag, and release
 * drops the held references.
 */
package com.obvadex.zkad.ad.template;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.zkad.ad.view.AdImageView;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.ClickAdDialogListener;
import com.obvadex.zkad.mix.files.AdDialogHelper;
import com.obvadex.zkad.mix.files.TrackingReporter;
import com.obvadex.zkad.nomixutils.DnResUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;
import com.obvadex.zkad.listener.ErrorCode;

import java.util.ArrayList;

/**
 * 信息流模板
 */
public class ZKInfoTemplateAdView extends RelativeLayout {

    /**
     * Root of the inflated template. It stays null until render succeeds for template id 1, 2 or
     * 3, so getView returns null before that and after a render failure or an unknown id.
     */
    public RelativeLayout containerLayout;
    /**
     * Used for inflation, resource lookups and dp2px, and cast to Activity when a click opens the
     * dialog, so clicks only work when the view was built with an Activity.
     */
    public Context context;
    public ZKAdBean adBean;
    public ZkAdRequest request;

    /**
     * Target size in pixels, converted from the request through dp2px. A zero height is replaced
     * by a default derived from the width, with a different ratio per template.
     */
    public int viewWidth;
    public int viewHeight;

    //大模板
    public RelativeLayout bigTextLayout;
    public AdImageView bigImageView;
    public TextView bigTitleView;
    public ImageView bigLogoView;
    public ImageView bigCloseView;


    //小模板
    public LinearLayout smallTextLayout;
    public AdImageView smallImageView;
    public TextView smallTitleView;
    public ImageView smallLogoView;
    public ImageView smallCloseView;

    //组图模板
    public LinearLayout groupLayout;
    public AdImageView groupFirstImageView;
    public AdImageView groupCenterImageView;
    public AdImageView groupLastImageView;
    public ImageView groupLogoView;
    public TextView groupTitleView;
    public ImageView groupCloseView;

    /**
     * Set by the first delayed exposure check, so onAdShow and the impression trackers fire at
     * most once per instance, even if render runs again and registers another pre-draw listener.
     */
    public boolean exposed = false;
    /**
     * Must be set before render, because renderView calls it without a null check on every path,
     * including the failure path.
     */
    public ZKInfoTemplateAd.InfoTempAdInteractionListener listener;

    /**
     * Only stores its arguments; nothing is inflated or measured until render is called.
     */
    public ZKInfoTemplateAdView(Context context, ZkAdRequest request, ZKAdBean adBean) {
        super(context);
        this.context = context;
        this.request = request;
        this.adBean = adBean;
    }

    /**
     * Returns the inflated container, not this RelativeLayout, which never gets children added to
     * it here.
     */
    public View getView() {
        return this.containerLayout;
    }


    public void setInfoTemplateListener(ZKInfoTemplateAd.InfoTempAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Branches on the direct template id: 1 is the small image-and-text card, 3 the big image
     * card, 2 the three-image group. Any other id returns without inflating anything and without
     * calling the listener.
     */
    private void renderView() {

        // Request sizes go through dp2px, so viewWidth and viewHeight hold pixels from here on.
        viewWidth = AdDialogHelper.getInstance().dp2px(context, request.getExpressViewWidth());
        viewHeight = AdDialogHelper.getInstance().dp2px(context, request.getExpressViewHeight());

        // Every size below is derived from the width, so a zero width fails with the parameter
        // error and containerLayout stays null.
        if (viewWidth == 0) {
            listener.onRenderFail(ErrorCode.AdErrorMsg.PARMSERRORINFO, ErrorCode.AdErrorCode.PARMSERROR);
            return;
        }

        int tempId = adBean.getDirect_template_id();
        //小模板
        if (tempId == 1) {
            // The default small height is a third of the width: 900 px wide gives 300 px tall.
            if (viewHeight == 0) {
                viewHeight = viewWidth / 3;
            }
            // Inflated without a parent, so the layout params set next are the only size the
            // container carries until the caller attaches it.
            containerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(DnResUtils.getLayout("dn_ad_small_infotemplate", context), null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            containerLayout.setLayoutParams(params);

            smallImageView = containerLayout.findViewById(DnResUtils.getId("dn_temp_small_iv", context));
            ViewGroup.LayoutParams smallImageViewParms = smallImageView.getLayoutParams();
            // tempPadding is a global dp value; it is subtracted twice, once per side, from the
            // heights and widths below.
            int padding = AdDialogHelper.getInstance().dp2px(context, ZkGlobal.getInstance().tempPadding);
            smallImageViewParms.height = viewHeight - 2 * padding;
            // The image takes two fifths of the width, with integer division applied first: 900 px
            // gives (900 / 5) * 2 = 360 px.
            smallImageViewParms.width = (viewWidth / 5) * 2;
            smallImageView.setLayoutParams(smallImageViewParms);
            smallImageView.setImageURL(adBean.getZkCommonBean().getImage_url(), true);
            smallImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onAdClick is reported before the dialog opens and before the click trackers
                    // are sent; the dialog callbacks below only log.
                    listener.onAdClick();
                    AdDialogHelper.getInstance().showClickDialog((Activity) context, adBean,new ClickAdDialogListener() {
                        @Override
                        public void cancel() {
                            ZkLogUtils.d(true,"信息路模板dialog cancel");
                        }

                        @Override
                        public void sure() {
                            ZkLogUtils.d(true,"信息路模板发生了点击事件");
                        }
                    });
                    // Type "2" with the click trackers marks a click report; the cast requires
                    // getClick_trackers to return an ArrayList instance.
                    TrackingReporter.report("2", "InfoTempClick", (ArrayList) adBean.getClick_trackers());
                }
            });
            smallLogoView = containerLayout.findViewById(DnResUtils.getId("dn_temp_adlogo_iv", context));
            ViewGroup.LayoutParams logoParms = smallLogoView.getLayoutParams();
            // Logo size is set in raw pixels, not through dp2px like the other sizes, so its
            // physical size varies with screen density.
            logoParms.width = 100;
            logoParms.height = 35;
            smallLogoView.setLayoutParams(logoParms);
            smallTextLayout = containerLayout.findViewById(DnResUtils.getId("dn_temp_small_ll", context));
            ViewGroup.LayoutParams smallTextLayoutParms = smallTextLayout.getLayoutParams();
            smallTextLayoutParms.height = viewHeight - 2 * padding;
            // The text column gets the other three fifths minus both paddings and a further 15 dp.
            // With 900 px, 12 px padding and 15 dp = 45 px at density 3, that is 540 - 24 - 45 =
            // 471 px.
            smallTextLayoutParms.width = (viewWidth / 5) * 3 - 2 * padding - AdDialogHelper.getInstance().dp2px(context, 15);
            smallTextLayout.setLayoutParams(smallTextLayoutParms);
            smallTitleView = containerLayout.findViewById(DnResUtils.getId("dn_temp_small_des_tv", context));
            smallTitleView.setText(adBean.getZkCommonBean().getTitle());
            // The title repeats the image's click handling, so both taps report under the same
            // click label.
            smallTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClick();
                    AdDialogHelper.getInstance().showClickDialog((Activity) context, adBean, new ClickAdDialogListener() {
                        @Override
                        public void cancel() {
                            ZkLogUtils.d(true, "信息路模板dialog cancel");
                        }

                        @Override
                        public void sure() {
                            ZkLogUtils.d(true, "信息路模板发生了点击事件");
                        }
                    });
                    TrackingReporter.report("2", "InfoTempClick", (ArrayList) adBean.getClick_trackers());
                }
            });
            smallCloseView = containerLayout.findViewById(DnResUtils.getId("dn_temp_smal_close_iv", context));
            // Close only notifies the listener; nothing here removes or hides the container. This
            // icon keeps the size given by the layout.
            smallCloseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClose();
                }
            });
            // The container is handed over before the pre-draw listener exists; exposure is
            // tracked only once the caller attaches and draws it.
            listener.onRenderSuccess(containerLayout, 1);
            // Runs on the first pre-draw pass of the container's tree, which comes only after it
            // is attached and about to be drawn.
            containerLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        ViewTreeObserver vto = containerLayout.getViewTreeObserver();
                        // removeOnPreDrawListener throws on a dead observer, so this one-shot
                        // listener is removed only when the observer is alive; otherwise it just
                        // logs.
                        if (vto.isAlive()) {
                            ZkLogUtils.d(true, "信息流模板容器被绘制");
                            containerLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            // The exposure report waits 500 ms after the first pre-draw and runs
                            // on the shared global handler.
                            ZkGlobal.getInstance().zkgLobalHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The null checks cover release running during the delay; the
                                    // exposed flag keeps a second registered listener from
                                    // reporting again.
                                    if (!exposed && listener != null && adBean != null) {
                                        exposed = true;
                                        listener.onAdShow();
                                        // Type "1" with the impression trackers marks the exposure
                                        // report.
                                        TrackingReporter.report("1", "TempExposure", (ArrayList) adBean.getImp_trackers());
                                    }
                                }
                            }, 500);
                        } else {
                            ZkLogUtils.d(true, "信息流模板容器没有被绘制");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Returning false cancels this drawing pass; the listener has already been
                    // removed when the observer was alive, so the next pass draws normally.
                    return false;
                }
            });

        }

        //大模板
        else if (tempId == 3) {
            ZkLogUtils.d(true, "信息流模板大图");
            if (viewHeight == 0) {
                // The default big height is width / 1.66, truncated: 900 px wide gives 542 px.
                viewHeight = (int) (viewWidth / 1.66);
            }
            int padding = AdDialogHelper.getInstance().dp2px(context,ZkGlobal.getInstance().tempPadding);
            int layoutId = DnResUtils.getLayout("dn_ad_big_infotemplate",context);
            containerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            LayoutParams params = new LayoutParams(viewWidth, viewHeight);
            containerLayout.setLayoutParams(params);
            bigImageView = (AdImageView) containerLayout.findViewById(DnResUtils.getId("dn_temp_big_iv",context));
            ViewGroup.LayoutParams imageViewParms = bigImageView.getLayoutParams();
            // The image fills the card minus the padding on each side.
            imageViewParms.height = viewHeight - padding * 2;
            imageViewParms.width = viewWidth - padding * 2;
            bigImageView.setLayoutParams(imageViewParms);
            ZkLogUtils.d(true, "信息流图片大图：" + adBean.getZkCommonBean().getImage_url());
            bigImageView.setImageURL(adBean.getZkCommonBean().getImage_url(), true);
            bigImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClick();
                    AdDialogHelper.getInstance().showClickDialog((Activity) context, adBean,new ClickAdDialogListener() {
                        @Override
                        public void cancel() {
                            ZkLogUtils.d(true,"信息路模板dialog cancel");
                        }

                        @Override
                        public void sure() {
                            ZkLogUtils.d(true,"信息路模板发生了点击事件");
                        }
                    });
                    TrackingReporter.report("2", "InfoTempClick", (ArrayList) adBean.getClick_trackers());
                }
            });

            // Same fixed 100 by 35 pixel logo size as the small template.
            bigLogoView = (ImageView) containerLayout.findViewById(DnResUtils.getId("dn_temp_big_adlogo_iv",context));
            ViewGroup.LayoutParams logoParms = bigLogoView.getLayoutParams();
            logoParms.width = 100;
            logoParms.height = 35;
            bigLogoView.setLayoutParams(logoParms);

            bigTextLayout = (RelativeLayout) containerLayout.findViewById(DnResUtils.getId("dn_temp_big_rltv",context));
            ViewGroup.LayoutParams bigTextLayoutParms = bigTextLayout.getLayoutParams();
            // The title strip is a fixed 30 dp tall, independent of the card height.
            bigTextLayoutParms.height = AdDialogHelper.getInstance().dp2px(context, 30);
            bigTextLayoutParms.width = viewWidth - padding * 2;
            bigTextLayout.setLayoutParams(bigTextLayoutParms);
            bigTitleView = (TextView) containerLayout.findViewById(DnResUtils.getId("dn_temp_big_tv",context));
            bigTitleView.setText(adBean.getZkCommonBean().getTitle());
            bigTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClick();
                    AdDialogHelper.getInstance().showClickDialog((Activity) context, adBean,new ClickAdDialogListener() {
                        @Override
                        public void cancel() {
                            ZkLogUtils.d(true,"信息路模板dialog cancel");
                        }

                        @Override
                        public void sure() {
                            ZkLogUtils.d(true,"信息路模板发生了点击事件");
                        }
                    });
                    TrackingReporter.report("2", "InfoTempClick", (ArrayList) adBean.getClick_trackers());
                }
            });
            bigCloseView = (ImageView) containerLayout.findViewById(DnResUtils.getId("dn_temp_big_close_iv",context));
            ViewGroup.LayoutParams bigCloseViewParms = bigCloseView.getLayoutParams();
            // Unlike the small and group close icons, this one is sized in code, to 20 dp square.
            bigCloseViewParms.width = AdDialogHelper.getInstance().dp2px(context, 20);
            bigCloseViewParms.height = AdDialogHelper.getInstance().dp2px(context, 20);
            bigCloseView.setLayoutParams(bigCloseViewParms);
            bigCloseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClose();
                }
            });

            // The second argument passes the template id back to the listener, as in the other two
            // branches.
            listener.onRenderSuccess(containerLayout, 3);
            containerLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        ViewTreeObserver vto = containerLayout.getViewTreeObserver();
                        if (vto.isAlive()) {
                            ZkLogUtils.d(true, "信息流模板容器被绘制");
                            containerLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            ZkGlobal.getInstance().zkgLobalHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!exposed && listener != null && adBean != null) {
                                        exposed = true;
                                        listener.onAdShow();
                                        TrackingReporter.report("1", "TempExposure", (ArrayList) adBean.getImp_trackers());
                                    }
                                }
                            }, 500);

                        } else {
                            ZkLogUtils.d(true, "信息流模板容器没有被绘制");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

        }
        //组图
        else if (tempId == 2) {
            if (viewHeight == 0) {
                // The default group height is width / 2.24, truncated: 900 px wide gives 401 px.
                viewHeight = (int) (viewWidth / 2.24);
            }
            int padding = AdDialogHelper.getInstance().dp2px(context,ZkGlobal.getInstance().tempPadding);
            int viewId = DnResUtils.getLayout("dn_ad_group_infotemplate",context);
            containerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(viewId, null);
            LayoutParams params = new LayoutParams(viewWidth, viewHeight);
            containerLayout.setLayoutParams(params);
            groupTitleView = (TextView) containerLayout.findViewById(DnResUtils.getId("dn_temp_group_tv",context));
            ViewGroup.LayoutParams groupTitleParms = groupTitleView.getLayoutParams();
            groupTitleParms.height = AdDialogHelper.getInstance().dp2px(context, 25);
            groupTitleParms.width = viewWidth - padding * 2;
            groupTitleView.setLayoutParams(groupTitleParms);
            // The title comes from the group bean, not from the common bean used by the small and
            // big templates.
            groupTitleView.setText(adBean.getZkInformationGBean().getTitle());
            groupTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClick();
                    AdDialogHelper.getInstance().showClickDialog((Activity) context, adBean,new ClickAdDialogListener() {
                        @Override
                        public void cancel() {
                            ZkLogUtils.d(true, "Temp下载类广告点击了取消");
                        }

                        @Override
                        public void sure() {
                            ZkLogUtils.d(true, "Temp下载类广告点击了确定");
                        }
                    });
                    // Group taps report under a different label from the other templates, with the
                    // same click trackers.
                    TrackingReporter.report("2", "TempClick", (ArrayList) adBean.getClick_trackers());
                }
            });
            groupLayout = (LinearLayout) containerLayout.findViewById(DnResUtils.getId("dn_temp_group_ll",context));
            ViewGroup.LayoutParams groupLayoutParms = groupLayout.getLayoutParams();
            // The image row leaves room for both paddings plus 65 dp for the title and logo. With
            // a height of 401 px, 12 px padding and 65 dp = 195 px at density 3, that is 401 - 24
            // - 195 = 182 px.
            int  iamgeHeight = (viewHeight - padding * 2 - AdDialogHelper.getInstance().dp2px(context, 65));
            groupLayoutParms.height = iamgeHeight;
            groupLayoutParms.width = viewWidth - padding * 2;
            groupLayout.setLayoutParams(groupLayoutParms);
            // Taps anywhere in the image row, not only on a picture, count as an ad click.
            groupLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClick();
                    AdDialogHelper.getInstance().showClickDialog((Activity) context, adBean,new ClickAdDialogListener() {
                        @Override
                        public void cancel() {
                            ZkLogUtils.d(true, "Temp下载类广告点击了取消");
                        }

                        @Override
                        public void sure() {
                            ZkLogUtils.d(true, "Temp下载类广告点击了确定");
                        }
                    });
                    TrackingReporter.report("2", "TempClick", (ArrayList) adBean.getClick_trackers());
                }
            });
            groupFirstImageView = (AdImageView) containerLayout.findViewById(DnResUtils.getId("dn_temp_group_firstiv",context));
            ViewGroup.LayoutParams groupFirstParms = groupFirstImageView.getLayoutParams();
            groupFirstParms.height = iamgeHeight;
            // Each image gets a third of the inner width after a 10 dp allowance for the two gaps:
            // (900 - 24 - 30) / 3 = 282 px.
            groupFirstParms.width = (viewWidth - 2 * padding - AdDialogHelper.getInstance().dp2px(context, 10)) / 3;
            groupFirstImageView.setLayoutParams(groupFirstParms);
            // Each slot loads only if the list is long enough for its index, so with fewer than
            // three URLs the remaining views stay empty and no index error occurs.
            if (adBean.getZkInformationGBean() != null && adBean.getZkInformationGBean().getImage_urls() != null && adBean.getZkInformationGBean().getImage_urls().size() > 0){
                groupFirstImageView.setImageURL(adBean.getZkInformationGBean().getImage_urls().get(0), true);
            }

            groupCenterImageView = (AdImageView) containerLayout.findViewById(DnResUtils.getId("dn_temp_group_centeriv",context));
            ViewGroup.LayoutParams groupCenterParms = groupCenterImageView.getLayoutParams();
            groupCenterParms.height = iamgeHeight;
            groupCenterParms.width = (viewWidth - 2 * padding - AdDialogHelper.getInstance().dp2px(context, 10)) / 3;
            groupCenterImageView.setLayoutParams(groupCenterParms);
            if (adBean.getZkInformationGBean() != null && adBean.getZkInformationGBean().getImage_urls() != null && adBean.getZkInformationGBean().getImage_urls().size() > 1){
                groupCenterImageView.setImageURL(adBean.getZkInformationGBean().getImage_urls().get(1), true);
            }

            groupLastImageView = (AdImageView) containerLayout.findViewById(DnResUtils.getId("dn_temp_group_lastiv",context));
            ViewGroup.LayoutParams groupLastParms = groupLastImageView.getLayoutParams();
            groupLastParms.height = iamgeHeight;
            groupLastParms.width = (viewWidth - 2 * padding - AdDialogHelper.getInstance().dp2px(context, 10)) / 3;
            groupLastImageView.setLayoutParams(groupLastParms);
            if (adBean.getZkInformationGBean() != null && adBean.getZkInformationGBean().getImage_urls() != null && adBean.getZkInformationGBean().getImage_urls().size() > 2){
                groupLastImageView.setImageURL(adBean.getZkInformationGBean().getImage_urls().get(2), true);
            }

            groupLogoView = (ImageView) containerLayout.findViewById(DnResUtils.getId("dn_temp_group_adlogo_iv",context));
            ViewGroup.LayoutParams groupLogoParms = groupLogoView.getLayoutParams();
            groupLogoParms.width = 100;
            groupLogoParms.height = 35;
            groupLogoView.setLayoutParams(groupLogoParms);

            groupCloseView = (ImageView) containerLayout.findViewById(DnResUtils.getId("dn_temp_group_close_iv",context));
            // Close here also only notifies the listener and keeps the layout's own icon size.
            groupCloseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClose();
                }
            });
            listener.onRenderSuccess(containerLayout, 2);
            containerLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        ViewTreeObserver vto = containerLayout.getViewTreeObserver();
                        if (vto.isAlive()) {
                            ZkLogUtils.d(true, "信息流模板容器被绘制");
                            containerLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            ZkGlobal.getInstance().zkgLobalHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!exposed && listener != null && adBean != null) {
                                        exposed = true;
                                        listener.onAdShow();
                                        TrackingReporter.report("1", "TempExposure", (ArrayList) adBean.getImp_trackers());
                                    }
                                }
                            }, 500);

                        } else {
                            ZkLogUtils.d(true, "信息流模板容器没有被绘制");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }

    }

    /**
     * All rendering, including the success or failure callback, happens synchronously inside this
     * call.
     */
    public void render() {
        renderView();
    }

    /**
     * Drops the context, bean, request and listener but leaves containerLayout and its click
     * handlers in place. A pending exposure task then skips reporting, because it finds listener
     * and adBean null.
     */
    public void release() {
        if (context != null) {
            context = null;
        }

        if (adBean != null) {
            adBean = null;
        }

        if (request != null) {
            request = null;
        }

        if (listener != null) {
            listener = null;
        }
    }
}
