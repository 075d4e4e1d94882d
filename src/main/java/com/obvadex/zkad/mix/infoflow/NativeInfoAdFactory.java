/*
 * Creates feed ads; each call returns a new InfoFlowAd with its own exposed flag.
 */
package com.obvadex.zkad.mix.infoflow;

import android.content.Context;

import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.bean.ZKAdBean;

public class NativeInfoAdFactory {

    public static NativeInformationAd createAd(final Context context, ZKAdBean adBean) {
        return new InfoFlowAd(adBean, context);
    }

}
