/*
 * Builds a P2pInfo for a stream URL and picks its cache location from free space; it also maps
 * definition strings to numeric types. createP2pInfo reads free space once through
 * getSdcardAvailableSize and compares it against MIN_CACHE_SPACE.
 */
package com.lorririx.smart.common.util;

import android.content.Context;

import com.lorririx.smart.domain.P2pInfo;

public class P2pCacheUtils {
    public static final int P2P_USR_CACHE_TYPE_MSSTROE = 0;
    public static final int P2P_USR_CACHE_TYPE_SDCARD = 1;

    /**
     * 104857600 bytes is 100 MB.
     */
    public static final int MIN_CACHE_SPACE = 104857600;

    public static P2pInfo createP2pInfo(Context context, String qstpUrl, int definition) {

        P2pInfo p2pInfo = new P2pInfo();

        //先获取相关参数
        p2pInfo.setQstpUrl(qstpUrl);

        double size = getSdcardAvailableSize();
        p2pInfo.setAvailableSize(size);


        //获取设置信息
        if (p2pInfo.getAvailableSize() <= MIN_CACHE_SPACE) {
            //size不够100M选择SDCARD
            p2pInfo.setUsr_cache_type(P2P_USR_CACHE_TYPE_SDCARD);

        } else {
            // MSSTROE is chosen only when free space covers both the 100 MB floor and the
            // definition value. Example: 150,000,000 free with definition 60,000,000 needs
            // 164,857,600, so SDCARD is set.
            if (p2pInfo.getAvailableSize() >= MIN_CACHE_SPACE + definition) {
                //size满足需求,选择默认  msStore
                p2pInfo.setUsr_cache_type(P2P_USR_CACHE_TYPE_MSSTROE);
            } else {
                //size够100M,但不满足definition，选择SDCARD
                p2pInfo.setUsr_cache_type(P2P_USR_CACHE_TYPE_SDCARD);
            }
        }

        return p2pInfo;
    }

    public static double getSdcardAvailableSize() {
        //SDCARD
        double[] sdcardinfo = StorageUtils2.getStorageInfo("/sdcard");
        // Index 1 of the array that StorageUtils2 returns for /sdcard is used as the free size.
        return sdcardinfo[1];
    }

    public static boolean hasBfPrefix(String definition) {
        return definition != null && definition.startsWith("bf-");
    }

    public static int getDefinitionType(String definition) {
        int definitionType = 3;
        //		bf-480
        //		480 720 1080
        if (hasBfPrefix(definition)) {
            int dashIndex = definition.indexOf('-');
            if (dashIndex != -1) {
                String definitionStr = definition.substring(dashIndex + 1);
                // Example: bf-480 gives 2, bf-720 and bf-1080 give 1, while bf-360 or any value
                // without the bf- prefix keeps 3. A non-numeric suffix throws
                // NumberFormatException.
                int definitionInt = Integer.valueOf(definitionStr);
                if (definitionInt >= 480) {
                    if (definitionInt < 720) {
                        definitionType = 2;
                    } else {
                        definitionType = 1;
                    }
                }
            }
        }
        return definitionType;
    }

}
