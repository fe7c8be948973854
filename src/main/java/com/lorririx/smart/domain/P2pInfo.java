package com.lorririx.smart.domain;

/**
 * P2P cache settings of one stream: its QSTP address, the space available for the cache (bytes)
 * and where the cache goes (P2pCacheUtils' P2P_USR_CACHE_TYPE_* values).
 */
public class P2pInfo {

    private String qstpUrl;
    /**
     * Held as a double, so sizes beyond the int range still fit.
     */
    private double availableSize;
    private int usr_cache_type;

    public void setQstpUrl(String qstpUrl) {
        this.qstpUrl = qstpUrl;
    }

    public double getAvailableSize() {
        return availableSize;
    }

    public void setAvailableSize(double availableSize) {
        this.availableSize = availableSize;
    }

    public void setUsr_cache_type(int usr_cache_type) {
        this.usr_cache_type = usr_cache_type;
    }
}
