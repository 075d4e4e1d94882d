package analytics.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * ZUI 设备ID服务的绑定与读取.
 */
public class ZuiDeviceIdClient {
    public static volatile ZuiDeviceIdClient instance = new ZuiDeviceIdClient();
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public static ZuiDeviceIdProxy zuiProxy;
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Throwable ignore) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void bindAndRead(Context context) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                // 阻塞等待服务连接回调
                IBinder binder = binderQueue.take();
                zuiProxy = new ZuiDeviceIdProxy(binder);
                String oaid = zuiProxy.readDeviceId();
                DeviceIdCache.getInstance().setOaid(oaid);
            }
        } catch (Throwable e) {
        }
    }

    public static void load(Context context) {
        instance.bindAndRead(context);
    }

    public static boolean isSupported(Context context) {
        try {
            if (CommonUtils.isApiAtLeast(29)) return false;
            if (!BrandCheck.isZuiBrand()) return false;
            context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static class ZuiDeviceIdProxy implements IInterface {
        public IBinder binder;

        public ZuiDeviceIdProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public String readDeviceId() {
            String descriptor = "com.zui.deviceidservice.IDeviceidInterface";
            String oaid = null;

            try {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    oaid = reply.readString();
                } catch (Throwable ignore) {
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            } catch (Throwable e) {
            }
            return oaid;
        }
    }
}
