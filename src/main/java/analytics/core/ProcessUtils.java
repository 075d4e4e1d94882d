package analytics.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 进程信息工具类.
 */
public class ProcessUtils {

    /**
     * 获取当前系统中的进程列表.
     */
    public static List<ProcessInfo> listProcesses() {
        final List<ProcessInfo> list = new ArrayList<ProcessInfo>();
        try {
            File procDir = new File("/proc");
            File[] files = procDir.listFiles();
            for (File file : files) {
                if (file == null || !file.isDirectory()) {
                    continue;
                }
                try {
                    int pid = Integer.parseInt(file.getName());
                    try {
                        ProcessInfo info = new ProcessInfo(pid);
                        boolean nouse = (info.uid >= 1000 && info.uid <= 9999)
                                || info.name.contains(":") || info.name.contains("/");
                        if (!nouse) {
                            ProcessInfo nfo = new ProcessInfo(pid);
                            list.add(nfo);
                        }
                    } catch (Throwable x) {
                    }
                } catch (NumberFormatException ex) {
                }
            }
        } catch (Throwable t) {
        }
        return list;
    }

    /**
     * 判断当前进程是否处于进程列表.
     */
    public static boolean isCurrentProcessListed() {
        try {
            List<ProcessInfo> procs = listProcesses();
            int currentPid = android.os.Process.myPid();

            final int size = procs.size();
            for (int i = 0; i < size; i++) {
                ProcessInfo info = procs.get(i);
                if (info.pid == currentPid && info.isAppProcess) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 获取正在运行的进程列表
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(final Context context) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 22) {
                List<ProcessInfo> procList = listProcesses();
                List<ActivityManager.RunningAppProcessInfo> resultList = new ArrayList<ActivityManager.RunningAppProcessInfo>();
                for (ProcessInfo proc : procList) {
                    ActivityManager.RunningAppProcessInfo run = new ActivityManager.RunningAppProcessInfo(proc.name, proc.pid, null);
                    run.uid = proc.uid;
                    resultList.add(run);
                }
                return resultList;
            } else {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                return procList;
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * 获取正在运行的进程列表
     */
    public static List<ProcessInfo> listAppProcesses(final Context context) {
        List<ProcessInfo> list = new ArrayList<ProcessInfo>();
        try {
            File procDir = new File("/proc");

            File[] files = procDir.listFiles();
            if (files == null) return list;
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                if (file.isDirectory()) { // is a process.
                    int pid;
                    try {
                        pid = Integer.parseInt(file.getName());

                        ProcessInfo info = null;
                        try {
                            info = new ProcessInfo(pid);
                            if (info.isAppProcess && (info.uid < 1000 || info.uid > 9999)) {
                                if (!info.name.contains(":") && !info.name.contains("/")) {
                                    list.add(info);
                                }
                            }
                        } catch (Throwable x) {

                        }
                    } catch (NumberFormatException ex) {
                        // not a process.
                    }
                }
            }
        } catch (Throwable e) {

        }
        return list;
    }

    /**
     * 根据进程id 获取进程名字
     */
    public static String getProcessName(final Context context, int myPid) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procs = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo inf : procs) {
                if (inf.pid == myPid) {
                    return inf.processName;
                }
            }
        } catch (Throwable t) {
        }
        return null;
    }
}
