/*
 * Prefetches ad videos into a local cache directory. getNewParams builds a JSON request body from
 * the ad position, the requested size, and device and app fields. proLoadVideo posts that body on
 * a background executor to the cache URL held in ZkGlobal, then parses the reply. For each
 * returned video whose "<id>.mp4" name is not already in the cache directory, it starts a download
 * into that directory. getDir and getFileName both read the cache path from ZkGlobal, and isInDir
 * keeps each download target inside that directory.
 */
package com.obvadex.zkad.nomixutils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.mix.download.VideoDownloadManager;
import com.obvadex.zkad.mix.files.ExecutorHelper;
import com.obvadex.zkad.mix.files.NetworkUtils;
import com.obvadex.zkad.mix.strings.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreLoadVideoUtils {

    /**
     * Returns the cache directory named in ZkGlobal, creating it and any missing parents first so
     * that files later built as new File(dir, name) have a parent to land in.
     */
    public static File getDir() {
        File file = new File(ZkGlobal.getInstance().videCachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved before the check. The
     * separator appended to the directory keeps a sibling such as /data/cache2/x.mp4 from matching
     * /data/cache. With dir /data/cache, the name "a.mp4" resolves to /data/cache/a.mp4 and
     * passes, while "../a.mp4" resolves to /data/a.mp4 and fails. An IOException counts as
     * outside.
     */
    private static boolean isInDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Lists only the plain file names, not paths, directly in the cache directory, skipping
     * subdirectories. The result is used for name-only membership checks, so a partial or
     * zero-length file with the right name still counts as present.
     */
    public static List<String> getFileName() {
        File file = new File(ZkGlobal.getInstance().videCachePath);
        File[] files = file.listFiles();
        List<String> listName = new ArrayList<>();
        // 缓存目录不存在时没有文件
        if (files == null) {
            return listName;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                ZkLogUtils.d(true, StringUtils.newBuilder("缓存文件名称:").append(files[i].getName()).toString());
                listName.add(files[i].getName());
            }
        }
        return listName;
    }

    /**
     * Builds the request body as a JSON object with "imp", "device" and "app" sections. Any
     * exception returns an empty string rather than null, so callers receive a non-null value.
     */
    public static String getNewParams(Context context, int width, int height, String adCode) {
        try {
            JSONObject jsonBody = new JSONObject();
            JSONObject impBody = new JSONObject();
            impBody.put("position", adCode);
            // A width or height of 0 leaves that key out entirely. For example, (0, 250) sends
            // only "h": 250.
            if (width != 0) {
                impBody.put("w", width);
            }
            if (height != 0) {
                impBody.put("h", height);
            }
            impBody.put("ads_count", "3");
            impBody.put("place_attribute", "1");
            impBody.put("render_type", "2");
            // The ZkGlobal isFirst flag selects open_type 0; otherwise open_type is 1.
            if (ZkGlobal.getInstance().isFirst) {
                impBody.put("open_type", 0);
            } else {
                impBody.put("open_type", 1);
            }
            jsonBody.put("imp", impBody);

            JSONObject deviceBody = new JSONObject();
            deviceBody.put("os", 2);
            deviceBody.put("imei", NetworkUtils.getImei(context));
            deviceBody.put("imsi", NetworkUtils.getImsi(context));
            deviceBody.put("androidid", NetworkUtils.getAndroidId(context) + "");
            deviceBody.put("mac", NetworkUtils.getMacAddress(context).replace(":", "") + "");
            deviceBody.put("ip", NetworkUtils.getIpAddress(context) + "");
            deviceBody.put("model", NetworkUtils.getModel(context) + "");
            deviceBody.put("osv", NetworkUtils.getOsVersion() + "");
            deviceBody.put("connectiontype", NetworkUtils.getConnectionType(context));
            deviceBody.put("w", NetworkUtils.getScreenWidth(context));
            deviceBody.put("h", NetworkUtils.getScreenHeight(context));
            deviceBody.put("make", Build.BRAND);
            deviceBody.put("suuid", NetworkUtils.getSuuid(context) + "");
            deviceBody.put("sdkv", ZkGlobal.getInstance().zkVersion + "");
            deviceBody.put("net", NetworkUtils.getConnectionType(context) + "");
            deviceBody.put("language", NetworkUtils.getLanguage());
            // The oaid key is always present, as an empty string when ZkGlobal holds null or empty
            // text.
            if (TextUtils.isEmpty(ZkGlobal.getInstance().oaId)) {
                deviceBody.put("oaid", "");
            } else {
                deviceBody.put("oaid", ZkGlobal.getInstance().oaId);
            }
            jsonBody.put("device", deviceBody);
            JSONObject appBody = new JSONObject();
            appBody.put("name", NetworkUtils.getAppName(context));
            appBody.put("bundle", NetworkUtils.getPackageName(context));
            appBody.put("ver", NetworkUtils.getVersionName(context));
            jsonBody.put("app", appBody);
            return jsonBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns at once; the request and parsing run on the ExecutorHelper thread. params is
     * expected to be the body built by getNewParams. Every failure is logged rather than thrown,
     * and the finally block disconnects whenever a connection was opened.
     */
    public static void proLoadVideo(final Context context, final String params) {
        ExecutorHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = "";
                long tt = System.currentTimeMillis();
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(ZkGlobal.getInstance().videoCacheUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(true); // 向连接中写入数据
                    connection.setDoInput(true);  // 从连接中读取数据
                    connection.setUseCaches(false);
                    connection.setConnectTimeout(10 * 1000); // 设置连接主机超时时间
                    connection.setReadTimeout(10 * 1000);    // 设置从主机读取数据超时时间
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Content-Type", "application/x-java-serialized-object");
                    connection.setRequestProperty("Content-Type", "application/json");
                    // The length is counted in UTF-8 bytes to match the writer below. A character
                    // count would be too small for non-ASCII text, since "中" is one char but three
                    // bytes.
                    connection.setRequestProperty("Content-Length", "" + params.getBytes("UTF-8").length);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    // Request properties must be set before connect(), and the body must be
                    // written and closed before getResponseCode or getInputStream, which complete
                    // the exchange.
                    connection.connect();

                    // 获取输出流
                    OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                    out.write("" + params);
                    out.flush();
                    out.close();

                    // 从连接中读取响应信息
                    int responseCode = connection.getResponseCode();
                    String line;
                    // Lines are joined with no separator, which is harmless for JSON. The reader
                    // uses the platform default charset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    while ((line = reader.readLine()) != null) {
                        result = result + line;
                    }
                    reader.close();
                    try {
                        JSONObject jsonBody = new JSONObject(result);
                        ZkLogUtils.d(true, "预加载视频：" + result);
                        int resultCode = jsonBody.optInt("result");
                        String errorMessage = jsonBody.optString("message");
                        // Any value other than 1 stops with no downloads, including a missing
                        // "result" key, which optInt reads as 0.
                        if (resultCode != 1) {
                            ZkLogUtils.d(true, "引擎暂无预加载数据返回：" + result);
                            return;
                        }
                        JSONArray jsondata = jsonBody.optJSONArray("data");
                        // If "data" or an item's "video" object is missing, the resulting
                        // exception lands in the inner catch. That ends processing of all
                        // remaining items.
                        if (jsondata.length() > 0) {
                            // The cache listing is taken once, before the loop. Names downloaded
                            // in this pass are not added to it, so an id repeated within one
                            // response starts a second download.
                            List<String> listName = getFileName();
                            for (int i = 0; i < jsondata.length(); i++) {
                                JSONObject bodyObject = (JSONObject) jsondata.get(i);
                                JSONObject r = bodyObject.optJSONObject("video");
                                String id = r.optString("id") + ".mp4";
                                String vedUrl = r.optString("url");
                                if (!listName.contains(id)) {
                                    ZkLogUtils.d(true, "文件名称:" + id + "不存在");
                                    File dir = getDir();
                                    File file = new File(dir, id);
                                    // The id comes from the server reply, so a name that resolves
                                    // outside the cache directory, such as "../x.mp4", is logged
                                    // and skipped.
                                    if (!isInDir(dir, file)) {
                                        ZkLogUtils.d(true, "文件名称:" + id + "无效");
                                        continue;
                                    }
                                    // The download runs through VideoDownloadManager with the
                                    // source URL, the target file and a fixed action string, and
                                    // is started with the caller's context.
                                    VideoDownloadManager.getInstance().download(vedUrl, file, "DownLoadVideoAction").start(context);
                                } else {
                                    ZkLogUtils.d(true, "文件名称:" + id + "已经存在");
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ZkLogUtils.d(true, "视频缓存json解析：" + e.getMessage());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    ZkLogUtils.d(true, "请求服务器返回的错误信息为：" + e.getMessage());
                } finally {
                    if (null != connection) {
                        connection.disconnect();
                    }
                }
            }
        });


    }
}
