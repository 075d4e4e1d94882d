package analytics.core;

import android.os.Build;

/**
 * The device makers whose own OAID services the SDK asks.
 */
public final class BrandCheck {
    public static boolean isMeizuBrand() {
        return is("meizu");
    }

    /** The brands with the Meizu OAID provider. */
    public static boolean isSupportedBrand() {
        return isMeizuBrand();
    }

    public static boolean isZuiBrand() {
        return is("lenovo") || is("zuk");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }
}
