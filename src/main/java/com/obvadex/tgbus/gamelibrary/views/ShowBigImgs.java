/*
 * Shows a list of image URLs full screen in a paging dialog, with a page counter and a button that
 * saves the current page's bitmap and asks the media scanner to index it. The dialog fades its
 * black backdrop and overlay texts in on show. On dismiss it first runs a 400 ms fade-and-slide on
 * the pager and only really closes when that animation ends.
 */
package com.obvadex.tgbus.gamelibrary.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.base.utils.ToastUtil;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.news.adapters.AtlasViewPagerAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShowBigImgs {


    public static final String SD_PATH = Environment.getExternalStorageDirectory().getPath();
    public static final String APP_PATH = SD_PATH + File.separator + "Obvadex";
    public static final String SAVE_IMAGE_PATH = APP_PATH + File.separator + "image" + File.separator;

    /**
     * Gives the default display height in pixels, or 0 without a WindowManager; used to centre the
     * dismiss slide.
     */
    private static int getWindowsHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return 0;
        }
        return manager.getDefaultDisplay().getHeight();
    }

    public static boolean isLiving(Activity context) {
        // True only for a non-null activity that is not finishing.
        if (context != null && !context.isFinishing()) {
            return !context.isFinishing();
        }
        return false;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 under SAVE_IMAGE_PATH, creating that directory
     * first. On IOException null is returned.
     */
    public static File saveBitmap(Bitmap bitmap, String bitName) {
        String fileName;
        fileName = SAVE_IMAGE_PATH + bitName;  //保存路径
        new File(SAVE_IMAGE_PATH).mkdirs();

            File file = new File(fileName);
            try {
                // An existing file with this name is truncated by FileOutputStream, so saving
                // twice under one name overwrites.
                if (!file.exists()) {
                    file.createNewFile();
                }

                FileOutputStream fileOutputStream;
                 fileOutputStream = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        return file;
    }

    /**
     * nowpage is the zero-based page to open on; rawY is the screen y used for the slide when
     * closing on the page first shown.
     */
    public static void showBigImgs(final Activity activity, boolean is, final List<String> imgUrls, int nowpage, final int imgLocalPositionY, final int rawY) {
        if (!isLiving(activity)) {
            return;
        }
        View view = View.inflate(activity, R.layout.dlg_newsdetail_img, null);
        final ViewPager vp_dlg_newsdetail = (ViewPager) view.findViewById(R.id.vp_dlg_newsdetail);

        //大图适配器
        final AtlasViewPagerAdapter adapter = new AtlasViewPagerAdapter(activity, imgUrls);
        vp_dlg_newsdetail.setAdapter(adapter);

        //页数
        final TextView tv_dlg_newsdetail_count = (TextView) view.findViewById(R.id.tv_dlg_newsdetail_count);

        final TextView tv_dlg_newsdetail_save = (TextView)view.findViewById(R.id.tv_dlg_newsdetail_save);
        tv_dlg_newsdetail_save.setOnClickListener(v ->
        {
            // Reads the image from the page the adapter reports as primary. A page whose image has
            // no drawable yet is skipped by the null check, so the click then does nothing.
            ImageView currentImg = (ImageView) adapter.getPrimaryView().findViewById(R.id.savaimg);
            if(currentImg.getDrawable()!=null){
                Drawable drawable = currentImg.getDrawable();
                BitmapDrawable bd = (BitmapDrawable) drawable;
                Bitmap bitmap = bd.getBitmap();
                File saveFile=saveBitmap(bitmap, System.currentTimeMillis()+".jpg");
                if (saveFile == null) {
                    ToastUtil.show("保存图片失败");
                    return;
                }
                ToastUtil.show("保存图片成功");
                // Broadcasting the file's URI lets the gallery pick up the new image.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(saveFile));
                activity.sendBroadcast(intent);
            }
        });
        //要显示第几页
        vp_dlg_newsdetail.setCurrentItem(nowpage);
        // The counter is one-based: nowpage 0 with 5 URLs reads "1/5". With a null or empty list
        // it is not set.
        if (imgUrls != null && imgUrls.size() > 0) {
            tv_dlg_newsdetail_count.setText((nowpage + 1) + "/" + imgUrls.size());
        }

        vp_dlg_newsdetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (imgUrls != null && imgUrls.size() > 0) {
                    tv_dlg_newsdetail_count.setText((i + 1) + "/" + imgUrls.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        final Dialog dialog = new Dialog(activity, R.style.newsdetail_bigimg_anim) {
            // isDismiss lets the second dismiss call, made when the exit animation ends, reach the
            // real dismissal. fastPage is the page current when the dialog opened.
            boolean isDismiss=false;
            int fastPage =0;
            @Override
            public void dismiss() {
                if (isDismiss) {
                    super.dismiss();
                    return;
                }
                boolean isCurrent = false;
                // The slide is used only while still on the page first shown; after paging the
                // image just fades.
                if (fastPage == vp_dlg_newsdetail.getCurrentItem()) {
                    isCurrent = true;
                }

                //动画
                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                // Example: rawY 300 on a 1920 px window gives 300 - 960 = -660, an upward move of
                // 660 px while alpha drops from 1 to 0.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE,
                        0f,
                        Animation.ABSOLUTE,
                        0f,
                        Animation.ABSOLUTE,
                        0, Animation.ABSOLUTE,
                        isCurrent ? rawY - getWindowsHeight(activity) / 2 : 0);

                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translateAnimation);
                animationSet.setDuration(400);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The backdrop and text fade runs alongside the 400 ms view animation.
                        startValueAnim(true).start();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Set before calling dismiss again, or the call would start the animation
                        // over.
                        isDismiss=true;
                        dismiss();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                vp_dlg_newsdetail.startAnimation(animationSet);
            }

            private ValueAnimator startValueAnim(boolean is) {
                // When is is true the values run from 254 down to 0 (fade out). When false they
                // run from 0 up to 254 (fade in). The drawable takes them as they are; view alpha
                // runs from 0 to 1, so the texts get them over 254.
                ValueAnimator va = ValueAnimator.ofFloat(is ? 254 : 0, !is ? 254 : 0);
                va.setDuration(400);
                va.addUpdateListener(animation ->
                {
                    Float val = (Float) animation.getAnimatedValue();
                    ColorDrawable cd = new ColorDrawable(Color.BLACK);
                    cd.setAlpha(val.intValue());
                    tv_dlg_newsdetail_count.setAlpha(val / 254f);
                    tv_dlg_newsdetail_save.setAlpha(val / 254f);
                    getWindow().setBackgroundDrawable(cd);
                }
                );
                return va;
            }

            @Override
            public void show() {
                super.show();
                startValueAnim(false).start();
                fastPage = vp_dlg_newsdetail.getCurrentItem();
            }

        };

        // Tapping an image closes the dialog through the animated dismiss, as do touches outside
        // it.
        adapter.setTapListener(v -> dialog.dismiss());
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        // Below API 17 the dialog is not shown, since this branch alone calls show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isDestroyed()) {
                dialog.show();
            }
        }
    }
}
