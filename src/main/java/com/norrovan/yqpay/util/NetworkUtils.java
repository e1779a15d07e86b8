/*
 * Network helpers for the client: building query strings, reading the device IP address, checking
 * connectivity and input formats, and opening HTTP connections. getUrlSuffix turns device details,
 * gathered from DeviceUtils once and then kept for the process, into an encoded query tail, while
 * getUrlParams and getUrlParamsTradInfo sort parameter lists by name with ParamNameComparator
 * before joining them. openHttpURLConnection asks for the system proxy only on a mobile network,
 * and the proxy helpers pick an API by SDK level. The ConnectivityManager taken from the first
 * Context passed in is reused by every later call.
 */
package com.norrovan.yqpay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.message.BasicNameValuePair;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    private static final boolean DEBUG = false;

    /**
     * Resolved once in the static block below; stays null when the platform has no such method,
     * and is only invoked on SDK level 16.
     */
    private static Method getProxyMethod;

    /**
     * Filled on the first getUrlSuffix call and never refreshed, so later changes, such as a new
     * network type, do not show in the suffix.
     */
    private static Map<String, String> deviceInfoCache;

    // 用于缓存ConnectivityManager，避免每次网络请求都创建新的实例
    private static ConnectivityManager connectivityManager;

    static {
        try {
            getProxyMethod = Proxy.class.getMethod("getProxy", Context.class, String.class);
        } catch (NoSuchMethodException e) {
            getProxyMethod = null;
        }
    }

    /*
     * org.apache.http.NameValuePair按照参数name排序（忽略大小写）。
     */
    private static final Comparator<NameValuePair> nameComparator = new ParamNameComparator();

    private static ConnectivityManager getConnectivityManager(Context context) {
        if (null == connectivityManager) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * Below SDK 16 the context-based Proxy.getHost is used, from 17 the context-free default host,
     * and on exactly 16 the reflected getProxy with the URL; null means no proxy or a failed
     * reflective call.
     */
    @SuppressWarnings("deprecation")
    private static String getProxyHost(Context context, String url) {
        if (Build.VERSION.SDK_INT < 16) {
            return Proxy.getHost(context);
        } else if (Build.VERSION.SDK_INT >= 17) {
            return Proxy.getDefaultHost();
        } else { // SDK >= 16 and SDK < 17
            if (getProxyMethod != null) {
                try {
                    java.net.Proxy proxy = (java.net.Proxy) getProxyMethod.invoke(null, context,
                            url);
                    // NO_PROXY marks a direct connection, so it is treated like having no proxy.
                    if (proxy != null && proxy != java.net.Proxy.NO_PROXY) {
                        return ((InetSocketAddress) proxy.address()).getHostName();
                    }
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }
        }
        return null;
    }

    private static Map<String, String> putIfNotEmpty(String key, String v, Map<String, String> map) {
        if (!TextUtils.isEmpty(v)) {
            map.put(key, v);
        }
        return map;
    }

    /**
     * Missing values are sent as "unknown" rather than dropped, unlike putIfNotEmpty, which leaves
     * the key out.
     */
    private static void addParam(String key, String v, List<NameValuePair> params) {
        if (!TextUtils.isEmpty(v)) {
            params.add(new BasicNameValuePair(key, v));
        } else {
            params.add(new BasicNameValuePair(key, "unknown"));
        }
    }

    /**
     * 获取代理端口，无代理时返回-1
     */
    @SuppressWarnings("deprecation")
    private static int getProxyPort(Context context, String url) {
        // Mirrors getProxyHost branch for branch; -1 is the no-proxy value that
        // openHttpURLConnection checks for.
        if (Build.VERSION.SDK_INT < 16) {
            return Proxy.getPort(context);
        } else if (Build.VERSION.SDK_INT >= 17) {
            return Proxy.getDefaultPort();
        } else { // SDK >= 16 and SDK < 17
            if (getProxyMethod != null) {
                try {
                    java.net.Proxy proxy = (java.net.Proxy) getProxyMethod.invoke(null, context,
                            url);
                    if (proxy != null && proxy != java.net.Proxy.NO_PROXY) {
                        return ((InetSocketAddress) proxy.address()).getPort();
                    }
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }
        }
        return -1;
    }

    private static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        // No active network counts as not mobile, so the caller then connects without a proxy.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static void initDeviceInfo(Context context) {
        // Only the first call gathers values; empty or null values are left out of the map rather
        // than stored.
        if (deviceInfoCache == null) {
            deviceInfoCache = new HashMap<String, String>();
            putIfNotEmpty("d_sdk_version", DeviceUtils.getSDKVersion(context), deviceInfoCache);
            putIfNotEmpty("d_app_version", DeviceUtils.getAPPVersion(context), deviceInfoCache);
            putIfNotEmpty("d_imsi", DeviceUtils.getIMSI(context), deviceInfoCache);
            putIfNotEmpty("d_imei", DeviceUtils.getIMEI(context), deviceInfoCache);
            putIfNotEmpty("d_wifi_mac", DeviceUtils.getWifiMac(context), deviceInfoCache);
            putIfNotEmpty("d_model", DeviceUtils.getModel(context), deviceInfoCache);
            putIfNotEmpty("d_os_version", DeviceUtils.getAndroidVersion(context), deviceInfoCache);
            putIfNotEmpty("d_display", DeviceUtils.getResolution(context), deviceInfoCache);
            putIfNotEmpty("d_package_version", DeviceUtils.getPkgVersionCode(context),
                    deviceInfoCache);
            putIfNotEmpty("d_package_name", DeviceUtils.getPkgVersionName(context), deviceInfoCache);
            putIfNotEmpty("d_ram", DeviceUtils.getRam(context), deviceInfoCache);
            putIfNotEmpty("d_net", DeviceUtils.getNetWorkType(context), deviceInfoCache);
            putIfNotEmpty("d_terminal", DeviceUtils.getTerminalType(), deviceInfoCache);
        }
    }

    /**
     * 获取GPRS时的IP地址
     */
    public static String getGPRSIP() {
        String ip = null;
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order without
            // checking the interface type, so with several interfaces the result may come from any
            // of them; null if none is found or the listing fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface interface1 = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = interface1.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        ip = inetAddress.getHostAddress().toString();
                        MsgUtil.showDebugLog("WJDemo", "GPRSIP is : "+ip);
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        MsgUtil.showDebugLog("WJDemo", "GPRSIP is null");
        return null;
    }

    /**
     * 获取IP
     */
    public static String getIPAddress(Context context) {
        String ip = null;
        String netWorkType = DeviceUtils.getNetWorkType(context);
        // Switching on a String throws NullPointerException if getNetWorkType returns null; every
        // value other than 2G, 3G and 4G is read from the Wi-Fi manager.
        switch (netWorkType) {
            case "2G":
            case "3G":
            case "4G":
                ip = getGPRSIP();
                break;
            default:
                ip = getWIFIIP(context);
                break;
        }
        return ip;
    }

    /**
     * 对 URL 的 query params 按名称排序，然后进行URL编码
     */
    public static String getUrlParams(List<NameValuePair> params) {
        if (params == null || params.size() == 0) {
            return "";
        }

        // Sorts the caller's list in place, so its order has changed after the call. Example:
        // [b=2, A=1 x] becomes "A=1+x&b=2", with form encoding turning the space into +.
        Collections.sort(params, nameComparator);// 按照 name 进行排序
        String encodingStr = URLEncodedUtils.format(params, "UTF-8");
        return encodingStr;
    }

    /**
     * 对 URL 的 query params 按名称排序，然后按顺序连接（不编码） 交易信息联网专用
     */
    public static String getUrlParamsTradInfo(List<NameValuePair> params) {
        if (params == null || params.size() == 0) {
            return "";
        }

        String encodingStr = URLEncodedUtils.format(params, "UTF-8");
        // Also sorts the caller's list in place; names and values are joined raw, so [b=2, a=x y]
        // gives "a=x y&b=2" and an & or = inside a value is not escaped.
        Collections.sort(params, nameComparator);// 按照 name 进行排序
        StringBuffer sb = new StringBuffer();
        int count = params.size();
        for (int i = 0; i < count; i++) {
            if (i != 0) {
                sb.append("&");
            }
            sb.append(params.get(i).getName());
            sb.append("=");
            sb.append(params.get(i).getValue());
        }
        encodingStr = sb.toString();
        if (DEBUG) {
            LOG.logI("encodingStr===" + encodingStr);
        }

        return encodingStr;
    }

    public static String getUrlSuffix(Context context) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Must run before the copy below, since deviceInfoCache is null until initDeviceInfo first
        // fills it.
        initDeviceInfo(context);

        Map<String, String> copy = new HashMap<String, String>(deviceInfoCache); // copy
                                                                                // deviceInfo
                                                                                // for
                                                                                // tail

        for (String key : copy.keySet()) {
            // HashMap order is unspecified, so unlike getUrlParams the parameter order in the
            // suffix is not fixed.
            addParam(key, copy.get(key), params);
        }

        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * 获取WIFI时的IP地址
     */
    public static String getWIFIIP(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            MsgUtil.showDebugLog("WJDemo", "WIFI is unavailable.");
            return null;
        }

        int ipAddress = wifiInfo.getIpAddress();
        MsgUtil.showDebugLog("WJDemo", "WIFI ipAddress is : "+ipAddress);
        return intToIP(ipAddress);
    }

    /**
     * 将得到的int类型的IP转换为String类型
     */
    public static String intToIP(int ip) {
        // The lowest byte is the first octet: 0x0101A8C0 gives 192.168.1.1. Masking with 0xff
        // keeps each octet in 0..255 even when the shifted int is negative.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "."
                + ((ip >> 24) & 0xff);
    }

    /**
     * 检测是否为手机号
     */
    public static boolean isMobileNum(String phoneNo) {
        // Exactly 11 ASCII digits and nothing else; a null argument throws NullPointerException.
        Pattern pattern = Pattern.compile("^\\d{11}$");
        Matcher matcher = pattern.matcher(phoneNo);
        return matcher.matches();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvaialble(Context context) {
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 检测是否为验证码
     * 
     * @param sms
     */
    public static boolean isSmsNum(String sms) {
        // matches() must cover the whole string, so this accepts exactly six digits and nothing
        // more.
        Pattern pattern = Pattern.compile("[0-9]{6}");
        Matcher matcher = pattern.matcher(sms);
        return matcher.matches();
    }

    @SuppressWarnings("deprecation")
    public static HttpURLConnection openHttpURLConnection(Context context, String url)
            throws IOException {
        // 移动网络下使用系统代理
        String proxyHost = null;
        int proxyPort = -1;
        if (isMobileNetwork(context)) {
            proxyHost = getProxyHost(context, url);
            proxyPort = getProxyPort(context, url);
        }
        // A proxy is used only when both host and port were found; on Wi-Fi both keep their
        // defaults and the connection goes direct.
        if (proxyHost != null && proxyPort != -1) {
            try {
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                        new InetSocketAddress(proxyHost, proxyPort));
                return (HttpURLConnection) new URL(url).openConnection(proxy);
            } catch (IllegalArgumentException e) {
                LibLogger.w(TAG, "Unexpected exception: ", e);
            }
        }
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * 返回固定的签名串
     */
    public static String signParams(List<NameValuePair> params) {
        String sign = "sign";
        return sign;
    }

}
