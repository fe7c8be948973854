/*
 * Android connectivity checks plus two blocking HTTP GET helpers. The boolean checks read
 * ConnectivityManager and WifiManager through the passed Context. getNetworkType combines
 * isNetworkAvailable and isWifiConnected into one of the three NETWORK_TYPE constants. httpGet
 * returns a response body as a String, and resolveFinalUrl follows redirects one hop at a time;
 * both do network I/O on the calling thread.
 */
package com.lorririx.smart.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.lorririx.smart.common.error.CommonException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class NetUtils {
    /**
     * 判断网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when a context is given, the connectivity service exists and the
        // active network reports isAvailable; every other path leaves flag false.
        boolean flag = false;
        if (context == null) {
            flag = false;
        } else {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                flag = false;
            } else {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * Opens a new GET connection with a 30 s connect and 20 s read timeout and reads the whole
     * body into memory. Status 555 becomes CommonException with code 555. For other error statuses
     * getInputStream throws IOException, which propagates after the finally block runs.
     */
    public static String httpGet(Context context, String url) throws CommonException, IOException {
        HttpURLConnection conn = null;
        InputStream in = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Start time for the elapsed-milliseconds log line, which is written only when the body
        // was read without an exception.
        long t = System.currentTimeMillis();
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(2 * 1000 * 10);
            conn.setRequestMethod("GET");
            int rc = conn.getResponseCode();
            // 555 is checked before the body is read, so the caller gets the status code inside
            // CommonException instead of a read failure.
            if (rc == 555) {
                Exception e = new Exception("server is updating");
                throw new CommonException(555, e);
            }
            in = conn.getInputStream();
            byte[] buf = new byte[8 * 1024];
            int b;
            while ((b = in.read(buf)) != -1) {
                // Chunks are collected as bytes and decoded once with the platform charset, so a
                // multi-byte character split across two reads stays intact.
                bos.write(buf, 0, b);
            }
        } finally {
            // Releases the stream and the connection on both the success and the exception paths.
            if (in != null) {
                in.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        LogHelper.info("NetUtils", "network used =" + (System.currentTimeMillis() - t));
        return bos.toString();
    }

    /**
     * 同步请求,获取可访问的URL
     *
     * @return 跟随重定向后的URL
     */
    public static String resolveFinalUrl(String url, String user_agent) {
        // newlocationUrl holds the last address reached and is returned on every exit, including
        // interruption and caught exceptions.
        String newlocationUrl = url;
        HttpURLConnection connection = null;
        String location = null;
        try {

            // Each pass opens a new connection to the current address, reads only the status and
            // the Location header, then either moves to the Location target or stops. Only 301 and
            // 302 are followed; 303, 307 and every other code end the loop.
            while (true) {

                // The interrupt flag is checked before and after opening the connection, so a
                // cancelled thread returns the address reached so far.
                if (Thread.currentThread().isInterrupted()) {
                    return newlocationUrl;
                }

                String user_Agent = user_agent;
                // A null or empty user_agent is replaced by a fixed desktop browser string, which
                // is sent on every hop.
                if (TextUtils.isEmpty(user_Agent)) {
                    user_Agent = "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/535.7 (KHTML, like Gecko) Chrome/16.0.912.75 Safari/535.7";
                }

                URL completeUrl = new URL(newlocationUrl);
                String hostTemp = completeUrl.getHost();

                // A URL without a host, such as a file: address, is returned unchanged without any
                // request.
                if (hostTemp == null || hostTemp.length() == 0) {
                    return newlocationUrl;
                }

                connection = (HttpURLConnection) completeUrl.openConnection();

                if (connection == null) {
                    return newlocationUrl;
                }

                if (Thread.currentThread().isInterrupted()) {
                    return newlocationUrl;
                }
                connection.setConnectTimeout(5 * 1000);
                connection.setRequestMethod("GET");
                connection.setReadTimeout(5 * 1000);
                connection.setRequestProperty("User-Agent", user_Agent);
                connection.setRequestProperty("Connection", "keep-alive");
                // Automatic redirects are off so each Location can be read and recorded as the new
                // address.
                connection.setInstanceFollowRedirects(false);

                int responseCode = connection.getResponseCode();

                // A redirect without a Location header, or one pointing to the current address,
                // ends the loop.
                location = null;
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    location = connection.getHeaderField("Location");
                }
                // 没有新的Location时保留当前地址
                boolean moved = location != null && location.length() > 0 && !location.equals(newlocationUrl);
                if (moved) {
                    newlocationUrl = location;
                }
                connection.disconnect();

                if (!moved || (responseCode != HttpURLConnection.HTTP_MOVED_PERM && responseCode != HttpURLConnection.HTTP_MOVED_TEMP)) {
                    break;
                }

            }

        } catch (MalformedURLException e) {
            // Network and parse failures are printed or logged and swallowed, and the caller still
            // gets the last address reached.
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            LogHelper.errorWithPid("NetUtils", "NullPointerException path=" + newlocationUrl);
        } finally {
            if (null != connection) {
                connection.disconnect();
            }
        }

        return newlocationUrl;
    }

    /**
     * 检测是否为wifi 网络
     *
     * @param context 上下文
     * @return true为wifi 网络 false为其他网络
     */
    public static boolean isWifiConnected(Context context) {
        // Returns false when the Wi-Fi radio is not in the enabled state, before any
        // ConnectivityManager lookup.
        if (context == null || !isWifiEnabled(context)) {
            return false;
        }
        boolean isConnected = false;
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        try {
            networkInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (Exception ex) {
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // All three checks must pass: a TYPE_WIFI NetworkInfo exists, it reports isConnected, and
        // pingSupplicant returns true.
        isConnected = networkInfo != null && networkInfo.isConnected() && wifiManager.pingSupplicant();

        return isConnected;

    }

    private static boolean isWifiEnabled(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifimanager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) return true;
        return false;
    }

    /**
     * 检测当前网络是否为移动网络
     *
     * @param context 上下文
     * @return true是移动网络 false 不是
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        } else {
            return true;
        }

    }

    // 没有联网
    public static final int NETWORK_TYPE_NONE = 0;
    // 移动网络
    public static final int NETWORK_TYPE_MOBILE = 1;
    // 无线网络
    public static final int NETWORK_TYPE_WIFI = 2;

    /**
     * 返回 网络类型
     *
     * @param context
     * @return
     */
    public static int getNetworkType(Context context) {
        // Any available network that fails isWifiConnected is reported as NETWORK_TYPE_MOBILE;
        // isMobileConnected is not consulted.
        int netType = NETWORK_TYPE_NONE;
        if (isNetworkAvailable(context)) {
            if (isWifiConnected(context)) {
                netType = NETWORK_TYPE_WIFI;
            } else {
                netType = NETWORK_TYPE_MOBILE;
            }
        } else {
            netType = NETWORK_TYPE_NONE;
        }

        return netType;
    }

}
