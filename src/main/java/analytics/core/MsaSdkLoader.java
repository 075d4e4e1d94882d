package analytics.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.lang.reflect.Method;

/**
 * 通过反射初始化 MSA SDK 并获取 OAID/VAID/AAID.
 */
public final class MsaSdkLoader {

    public static boolean isMsaSdkAvailable(){
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static void initMsaSdk(Context context) {
        try {
            Class<?> helper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            String methodName = "InitSdk";
            Method method = helper.getDeclaredMethod(methodName, Context.class, boolean.class, IIdentifierListener.class);
            method.invoke(null, context, true, new IIdentifierListener() {
                public void a(boolean isSupport, IdSupplier idSupplier) {
                    try {
                        if (idSupplier != null) {
                            String oaid;
                            String vaid;
                            String aaid;
                            try {
                                oaid = idSupplier.getOAID();
                                DeviceIdCache.getInstance().setOaid(oaid);
                            } catch (Throwable t) {
                            }
                            try {
                                vaid = idSupplier.getVAID();
                                vaid = CommonUtils.isEmpty(vaid) ? null : vaid;
                                DeviceIdCache.getInstance().setVaid(vaid);
                            } catch (Throwable t) {
                            }
                            try {
                                aaid = idSupplier.getAAID();
                                aaid = CommonUtils.isEmpty(aaid) ? null : aaid;
                                DeviceIdCache.getInstance().setAaid(aaid);
                            } catch (Throwable t) {
                            }
                        } else {
                            String tag = "requestMsaIds idSupplier: is " + idSupplier;
                            LogUtil.debug(tag);
                        }
                    } catch (Throwable ignore) {
                    }
                    InitLatch.latch.countDown();
                }
            });
        } catch (Throwable t) {
            InitLatch.latch.countDown();
        }
    }
}
