package com.obvadex.ad.sdk;

public final class R {
    public final static class style {
        public final static int ObvaDexFullscreenStyle = com.obvadex.R.style.ObvaDexFullscreenStyle;
        public final static int ObvaDexNOAnimationStyle = com.obvadex.R.style.ObvaDexNOAnimationStyle;
        public final static int ObvaDexNoTitleStyle = com.obvadex.R.style.ObvaDexNoTitleStyle;
    }

    public final static class string {
        public final static int appname2 = com.obvadex.R.string.appname2;
    }

    public final static class layout {
        public final static int obvadex_sdk_opt_container = com.obvadex.R.layout.obvadex_sdk_opt_container;
        public final static int obvadex_sdk_opt_splash = com.obvadex.R.layout.obvadex_sdk_opt_splash;
    }

    public final static class id {
        public final static int ad_item_btn = com.obvadex.R.id.ad_item_btn;
        public final static int ad_splash_viewgroup = com.obvadex.R.id.ad_splash_viewgroup;
        public final static int ad_splash_skipbar = com.obvadex.R.id.ad_splash_skipbar;
        public final static int obvadex_ad_root_layout = com.obvadex.R.id.obvadex_ad_root_layout;
        public final static int ad_arrow_imgview = com.obvadex.R.id.ad_arrow_imgview;
        public final static int ad_desc_tv = com.obvadex.R.id.ad_desc_tv;
    }

    public final static class drawable {
        public final static int dn_ka_ad_logo = com.obvadex.R.drawable.dn_ka_ad_logo;
        public final static int obvadex_sdk_arrow = com.obvadex.R.drawable.obvadex_sdk_arrow;
    }
}
