/*
 * Recursively deletes files and directories, trims the video cache and clears the download
 * directory in the background, sets cache paths on the ZkGlobal singleton, and reads or writes a
 * UUID kept in UUID.txt under a hidden ".DNUUID" folder on external storage. The cache paths are
 * shared state: initCachePaths fills videCachePath and downLoadPath, and clearExpiredCache reads
 * them, so it must run first. getUuid checks the UUID file first and then the "MyUUID" value held
 * through SpUtils. When only the stored value exists, getUuid copies it back into the file through
 * writeUuid, which reuses readUuid so it never overwrites a file that already has content.
 */
package com.obvadex.zkad.mix.files;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.mix.strings.StringUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * desc   :删除文件
 */
public class CacheFileUtils {



    /**
     * 删除文件或者文件夹
     */
    public static boolean deletePath(String strPath) {
        // A missing path returns false before either helper is called, so neither helper ever
        // receives a path that is absent at this point.
        File file = new File(strPath);
        if (!file.exists()) {
            ZkLogUtils.d(true,"删除文件失败:" + strPath + "不存在！");
            return false;
        } else {
            // 判断是否为文件
            if (file.isFile()) {
                return deleteSingleFile(strPath);
            } else {// 为目录时调用删除目录方法
                return deleteDirectory(strPath);
            }
        }
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     * @param   sPath 被删除目录的文件路径
     * @return  目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            // The File built below refers to the same directory with or without the trailing
            // separator; the added separator only changes the logged text.
            sPath = StringUtils.newBuilder(sPath).append(File.separator).toString();
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            ZkLogUtils.d(true,"删除目录失败：" + sPath + "不存在！");
            return false;
        }
        // flag records whether every child was removed; the first failure stops the loop and the
        // directory itself is then left in place.
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Each subdirectory is emptied by recursion before its own delete, so the recursion goes
        // as deep as the tree is nested.
        for (File file:files) {
            //删除子文件
            if (file.isFile()) {
                flag = deleteSingleFile(file.getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else if (file.isDirectory()) {
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag) break;
            }
        }

        // A failed child deletion stops the call here, because deleting a directory that still has
        // entries would fail anyway.
        if (!flag) {
            ZkLogUtils.d(true,"删除目录失败！");
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            ZkLogUtils.d(true,"Copy_Delete.deleteDirectory: 删除目录" + sPath + "成功！");
            return true;
        } else {
            ZkLogUtils.d(true,"删除目录：" + sPath + "失败！");
            return false;
        }
    }

    /**
     * 删除单个文件
     * @param   sPath 被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(String sPath) {
        // A path naming a directory fails the isFile check and takes the "does not exist" branch,
        // returning false like a missing path.
        File file = new File(sPath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                ZkLogUtils.d(true,"Copy_Delete.deleteSingleFile: 删除单个文件" + sPath + "成功！");
                return true;
            } else {
                ZkLogUtils.d(true,"删除单个文件" + sPath + "失败！");
                return false;
            }
        } else {
            ZkLogUtils.d(true,"删除单个文件失败：" + sPath + "不存在！");
            return false;
        }
    }


    /**
     * The work runs through ExecutorHelper, so the caller returns at once. It has two independent
     * steps: trim the video cache by count, then clear the download directory once a time interval
     * has passed.
     */
    public static void clearExpiredCache(final Context context) {

        ExecutorHelper.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                //删除数量
                try{
                    // listFilesByTime sorts oldest first, so low indices are the oldest entries; a
                    // missing cache directory yields an empty list and skips trimming.
                    List<File> list = listFilesByTime(new File(ZkGlobal.getInstance().videCachePath));
                    // Trimming happens only when the count strictly exceeds videoCacheMaxNum.
                    // Example: with a maximum of 5, a delete count of 2 and 6 entries, the entries
                    // at index 0 and 1 (the two oldest) are removed.
                    if (list.size() > ZkGlobal.getInstance().videoCacheMaxNum) {
                        for (int i = 0; i < ZkGlobal.getInstance().videoCacheDeleteNum; i++) {
                            ZkLogUtils.d(true,"当前文件名称：" + list.get(i).getName());
                            // deleteFile recurses, so an entry that is a directory is removed with
                            // its contents; its result is not checked.
                            deleteFile(list.get(i));
                        }
                    }


                    // This inner try keeps a bad stored timestamp, for example one Long.parseLong
                    // rejects, from reaching the outer handler.
                    try{
                        // "fileTime" holds the millisecond time of the last clearing as a String.
                        // On the first run it is only recorded, so the download directory is never
                        // cleared on that call.
                        String fileTime = (String)SpUtils.get(context, "fileTime","");
                        if (TextUtils.isEmpty(fileTime)) {
                            SpUtils.put(context, "fileTime",  "" + System.currentTimeMillis());
                            return;
                        }
                        long difftime;
                        // The result is in seconds. Example: a stored 1,000,000 ms and a current
                        // 3,500,000 ms give 2,500 seconds.
                        difftime = (System.currentTimeMillis() - Long.parseLong(fileTime)) / 1000;
                        // The threshold is reloaded on every run into ZkGlobal, defaulting to 1000
                        // seconds when no value is stored, and is compared in seconds.
                        ZkGlobal.getInstance().deleteCacheTime = (Integer)SpUtils.get(context, "deleteCacheTime", 1000);
                        ZkLogUtils.d(true,"deleteCacheTime:" + ZkGlobal.getInstance().deleteCacheTime);
                        ZkLogUtils.d(true,"difftime:" + difftime);
                        // The comparison is strict. Example: 2,500 > 1,000 clears the directory.
                        // The timestamp is reset before deletePath, so the next interval starts
                        // now even if deletion stops partway.
                        if (difftime > ZkGlobal.getInstance().deleteCacheTime) {
                            SpUtils.put(context, "fileTime", "" + System.currentTimeMillis());
                            deletePath(ZkGlobal.getInstance().downLoadPath);
                        }
                    }catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

    }

    /**
     * Fills the three shared path fields; clearExpiredCache depends on videCachePath and
     * downLoadPath being set here.
     */
    public static void initCachePaths(Context context) {
        ZkGlobal.getInstance().videCachePath = AppPathUtils.getBasePath(context) + File.separator + "DnVideoCache";
        // Only the download path uses AppPathUtils.getDownloadBasePath; the other two paths share
        // the directory from getBasePath.
        ZkGlobal.getInstance().downLoadPath = AppPathUtils.getDownloadBasePath(context) + File.separator + "ZKDOWNLOAD";
        ZkGlobal.getInstance().path = AppPathUtils.getBasePath(context) + File.separator + "Download";
        ZkLogUtils.d(true, StringUtils.newBuilder("path:").append(ZkGlobal.getInstance().path).toString());
        ZkLogUtils.d(true,"downloadPath:" + ZkGlobal.getInstance().downLoadPath);
        ZkLogUtils.d(true,"videCachePath:" + ZkGlobal.getInstance().videCachePath);
    }






    /**
     * 获取配置文件里的UUID
     */
    public static String readUuid(String fullPath) {
        // fullPath is a directory, and "UUID.txt" is appended to it. The method returns "" when
        // the file is absent or on any error.
        FileInputStream inStream = null;
        String content = "";
        try {
                String path = fullPath + "/UUID.txt";
                ZkLogUtils.d(true,"read suuid filePath:" + path);
                File file = new File(path);
                if(file.exists()){
                    inStream = new FileInputStream(file);
                    int len;
                    byte[] data = new byte[1024];
                    while ((len = inStream.read(data)) != -1) {
                        // content is replaced by each chunk rather than appended, so it holds the
                        // most recent chunk of up to 1024 bytes, decoded with the platform default
                        // charset.
                        content = new String(data, 0, len);
                        ZkLogUtils.d(true,"文件中内容content:" + content);
                    }
                }else {
                    ZkLogUtils.d(true,"content file not exist");
                }

        } catch (Throwable e) {
            // Any failure, including during read, yields "", so callers treat the UUID as absent.
            content = "";
        } finally {
            // The stream is closed in finally whether reading succeeded or not.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return content;
    }

    /**
     * 删除目录
     */
    public static void deleteFile(File file) {
        // Children are deleted depth-first so the directory's own delete can succeed. Failures are
        // not reported, and a path that does not exist is ignored.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if(file.exists()){
            file.delete();
        }
    }

    /**
     * 获取UUid
     */
    public static String getUuid(Context context) {
        // Never creates a UUID; it only finds one. In every branch it reads the external file when
        // storage checks pass, otherwise the stored "MyUUID". A stored value found while the file
        // is empty is written back to the file. It returns "" when no source has a value or when
        // anything throws.
        try {
            String uuid = "";
            //当前启动应用的目标SDK版本
            if(context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R){
                ZkLogUtils.d(true,"App 编译版本大于等于30");
                //如果手机系统为Android 11  则需要特殊处理
                if(Build.VERSION.SDK_INT >= 30) {
                    ZkLogUtils.d(true,"手机系统Android 11");
                    // On API 30+ devices the external file is used only with all-files access;
                    // without it, only the stored value is consulted.
                    if (Environment.isExternalStorageManager()) {
                        ZkLogUtils.d(true,"手机系统Android 11 按照新方法申请了存储权限！");
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";
                        uuid = readUuid(path);
                        if (!TextUtils.isEmpty(uuid)) {
                            ZkLogUtils.d(true,"11.0以上SD卡中有UUID的值：" + uuid);
                            return uuid;
                        } else {
                            uuid = (String) SpUtils.get(context,"MyUUID",  "");
                            if (!TextUtils.isEmpty(uuid)) {
                                ZkLogUtils.d(true,"11.0以上缓存中有UUID的值：" + uuid);
                                // Copies the stored value into the file so later calls find it
                                // there first.
                                writeUuid(path, uuid);
                                return uuid;
                            }
                        }
                    }else{
                        //手机系统为Android 11 但是SD卡中没有读取这种方式的权限

                        uuid = (String) SpUtils.get(context,"MyUUID",  "");
                        // Without all-files access nothing is written back, so the file is left as
                        // it is.
                        if (!TextUtils.isEmpty(uuid)) {
                            ZkLogUtils.d(true,"11.0以上没有SD卡缓存中有UUID的值：" + uuid);
                            return uuid;
                        }
                    }

                }else {
                    ZkLogUtils.d(true,"手机系统小于Android 11");
                    // VERSION_CODES.M is API 23, so this branch covers API 24 and up. It requires
                    // SdCardUtils.hasSdCardAccess plus mounted, non-removable primary storage.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        if (SdCardUtils.hasSdCardAccess(context) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()) {
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";
                            uuid = readUuid(path);
                            if (!TextUtils.isEmpty(uuid)) {
                                ZkLogUtils.d(true,"6.0以上SD卡中有UUID的值：" + uuid);
                                return uuid;
                            } else {
                                uuid = (String) SpUtils.get(context,"MyUUID",  "");
                                if (!TextUtils.isEmpty(uuid)) {
                                    ZkLogUtils.d(true,"6.0以上缓存中有UUID的值：" + uuid);
                                    writeUuid(path, uuid);
                                    return uuid;
                                }
                            }
                        } else {
                            uuid = (String) SpUtils.get(context,"MyUUID",  "");
                            if (!TextUtils.isEmpty(uuid)) {
                                ZkLogUtils.d(true,"6.0以上没有SD卡缓存中有UUID的值：" + uuid);
                                return uuid;
                            }
                        }
                    } else {

                        // API 23 and below make no permission call here; only mounted state and
                        // non-removability are checked.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()) {
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";
                            ZkLogUtils.d(true,"SD卡path值：" + path);
                            uuid = readUuid(path);
                            if (!TextUtils.isEmpty(uuid)) {
                                ZkLogUtils.d(true,"SD卡中有UUID的值：" + uuid);
                                return uuid;
                            } else {
                                ZkLogUtils.d(true,"SD卡中没有UUID的值");
                                uuid =  (String) SpUtils.get(context,"MyUUID",  "");
                                if (!TextUtils.isEmpty(uuid)) {
                                    ZkLogUtils.d(true,"缓存中有UUID的值：" + uuid);
                                    writeUuid(path, uuid);
                                    return uuid;
                                }
                            }
                        } else {
                            ZkLogUtils.d(true,"App 6.0以下没有SD卡！");
                            uuid =  (String) SpUtils.get(context,"MyUUID",  "");
                            if (!TextUtils.isEmpty(uuid)) {
                                ZkLogUtils.d(true,"App 6.0以下读取缓存path内容:" + uuid);
                                return uuid;
                            }
                        }

                    }
                }

            }else{
                // Apps targeting below API 30 use hasLegacySdCardAccess; otherwise the flow
                // matches the branch above for devices below API 30.
                ZkLogUtils.d(true,"App 编译版本小于30");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    if (SdCardUtils.hasLegacySdCardAccess(context) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()) {
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";
                        uuid = readUuid(path);
                        if (!TextUtils.isEmpty(uuid)) {
                            ZkLogUtils.d(true,"6.0以上SD卡中有UUID的值：" + uuid);
                            return uuid;
                        } else {
                            uuid =  (String) SpUtils.get(context,"MyUUID",  "");
                            if (!TextUtils.isEmpty(uuid)) {
                                ZkLogUtils.d(true,"6.0以上缓存中有UUID的值：" + uuid);
                                writeUuid(path, uuid);
                                return uuid;
                            }
                        }
                    } else {
                        uuid =  (String) SpUtils.get(context,"MyUUID",  "");
                        if (!TextUtils.isEmpty(uuid)) {
                            ZkLogUtils.d(true,"6.0以上没有SD卡缓存中有UUID的值：" + uuid);
                            return uuid;
                        }
                    }
                } else {

                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()) {
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";
                        uuid = readUuid(path);
                        if (!TextUtils.isEmpty(uuid)) {
                            ZkLogUtils.d(true,"SD卡中有UUID的值：" + uuid);
                            return uuid;
                        } else {
                            ZkLogUtils.d(true,"SD卡中没有UUID的值");
                            uuid =  (String) SpUtils.get(context,"MyUUID",  "");
                            if (!TextUtils.isEmpty(uuid)) {
                                ZkLogUtils.d(true,"缓存中有UUID的值：" + uuid);
                                writeUuid(path, uuid);
                                return uuid;
                            }
                        }
                    } else {
                        ZkLogUtils.d(true,"App 6.0以下没有SD卡！");
                        uuid =  (String) SpUtils.get(context,"MyUUID",  "");
                        if (!TextUtils.isEmpty(uuid)) {
                            ZkLogUtils.d(true,"App 6.0以下读取缓存path内容:" + uuid);
                            return uuid;
                        }
                    }

                }

            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached when every source was empty or an exception was caught.
        return "";

    }

    /**
     * 按照时间排序
     */
    public static void sortByModifiedTime(List<File> files){
        // Sorts ascending by lastModified, oldest first. Equal times compare as 0, and
        // Collections.sort is stable, so ties keep their listFiles order.
        Collections.sort(files, new Comparator<File>() {
            public int compare(File file1, File file2) {

                if (file1.lastModified()  <    file2.lastModified() ) {
                    return -1;
                } else if (file1.lastModified() == file2.lastModified()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }


    // 获取文件存储权限
    public static boolean checkStoragePermission(Context contexts) {
          // 检查权限状态
          return (contexts != null && !TextUtils.isEmpty(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                  && contexts.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    // 是否有文件存储权限
    public static boolean hasStoragePermission(Context contexts){
        // Same result as checkStoragePermission: false for a null context, otherwise whether
        // WRITE_EXTERNAL_STORAGE is granted to this process's pid and uid.
        return checkStoragePermission(contexts);
    }

    /**
     * 按照时间读取文件列表
     */
    public static List<File> listFilesByTime(File f) {
        List<File> fileList = new ArrayList<>();
        // listFiles returns null when the path is missing or is not a directory; the early return
        // turns that into an empty list.
        File[] files = f.listFiles();
        if (files == null)
            return fileList;

        for (File file : files) {
            fileList.add(file);
        }
        // The list is sorted in place, so callers receive it already ordered by time.
        sortByModifiedTime(fileList); // 按时间排序
        return fileList;

    }

    /**
     * 写入配置文件的UUID
     */
    public static void writeUuid(String fullPath, String content) {
        // fullPath is the directory; the file written is fullPath + "/UUID.txt".
        FileOutputStream outStream = null;

        try {

            StringBuffer buffer = new StringBuffer();
            buffer.append(content);

            // A missing directory is created and the file is written. If the directory exists, the
            // file is written only when readUuid finds no content, so an existing UUID is kept.
            File file = new File(fullPath);
            if (!file.exists()) {
                file.mkdirs();
                String path = fullPath + "/UUID.txt";
                ZkLogUtils.d(true,"write suuid filePath:" + path);
                outStream = new FileOutputStream(path);
                // getBytes uses the default charset, the same one readUuid uses to decode.
                outStream.write(buffer.toString().getBytes());

            } else {
                String uuid = readUuid(fullPath);
                if (TextUtils.isEmpty(uuid)) {
                    String path = fullPath + "/UUID.txt";
                    ZkLogUtils.d(true,"write suuid filePath1:" + path);
                    outStream = new FileOutputStream(path);
                    outStream.write(buffer.toString().getBytes());

                }
            }

        } catch (Throwable e) {
        } finally {

            // When no stream was opened (nothing written, or an exception before opening), there
            // is nothing to close.
            if (outStream == null) {
                return;
            }
            try {
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



}
