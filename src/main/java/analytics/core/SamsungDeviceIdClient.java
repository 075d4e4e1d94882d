/*
 * Reads a device ID from Samsung's device-ID service and stores it in DeviceIdCache. The caller
 * binds to the service, then blocks on a one-slot queue until the connection callback delivers the
 * binder. A proxy then sends a raw binder transaction and reads back the ID string.
 * isServiceAvailable is the gate: it returns false on API Q or later, on non-Samsung devices, or
 * when the service package is missing. Errors are swallowed throughout, so a failure leaves the
 * cache untouched or stores null. requestDeviceId must not run on the main thread, because the
 * connection callback that fills the queue is delivered there.
 */
package analytics.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class SamsungDeviceIdClient {

    public static volatile SamsungDeviceIdClient instance = new SamsungDeviceIdClient();

    /**
     * Capacity one hands the binder from the callback thread to the waiting caller.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                SamsungDeviceIdClient.this.binderQueue.put(binder);
            } catch (Throwable t) {
                // we're just giving up here
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    private void fetchDeviceId(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        // If binding fails, bindService returns false and nothing is fetched. If it succeeds,
        // take() then waits with no timeout.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // block-wait for Service Result on the IPC channel
                DeviceIdServiceProxy proxy = new DeviceIdServiceProxy(binderQueue.take());
                String oaid = proxy.readDeviceId();
                // Stores null when readDeviceId failed.
                DeviceIdCache.getInstance().setOaid(oaid);
            } catch (Throwable t) {
                // we're just giving up here
            }
        }
    }

    public static void requestDeviceId(Context context) {
        instance.fetchDeviceId(context);
    }

    public static boolean isServiceAvailable(Context context) {
        try {
            if (CommonUtils.isApiAtLeast(Build.VERSION_CODES.Q)) {
                return false;
            }
            if (!BrandCheck.isSamsung()) {
                return false;
            }
            // Throws NameNotFoundException when the package is absent, which ends in the false
            // return below.
            context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
            return true;
        } catch (Throwable t) {
            // we're just giving up here
        }
        return false;
    }

    public static class DeviceIdServiceProxy implements IInterface {

        public IBinder remote;

        public DeviceIdServiceProxy(IBinder binder) {
            this.remote = binder;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        public String readDeviceId() {
            String deviceId = null;
            try {
                Parcel requestData = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The service checks this token before handling the call.
                    requestData.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Code 1 with flags 0 is a synchronous call that fills reply before returning.
                    remote.transact(0x01 /*iBinder code*/, requestData, reply, 0 /*no flags*/);
                    // Rethrows any exception the service wrote into reply, leaving deviceId null.
                    reply.readException();
                    deviceId = reply.readString();
                } catch (Throwable t) {
                    // we're just giving up here
                } finally {
                    // Recycling in finally returns both parcels to the pool even when the call
                    // throws.
                    reply.recycle();
                    requestData.recycle();
                }
            } catch (Throwable t) {
                // we're just giving up here
            }
            return deviceId;
        }

    }
}
