package com.norviza.collect.card.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the WeChat pay parameters; WXShare.getWXPay reads the fields of body directly.
 */
public class WxPayBean {
    @SerializedName("body")
    public Body body;

    public static class Body {
        @SerializedName("partnerid")
        public String partnerid;
        @SerializedName(value = "perpayid", alternate = {"prepayid"})
        public String perpayid;
        // "package" is a Java keyword
        @SerializedName("package")
        public String packageX;
        @SerializedName("noncestr")
        public String noncestr;
        @SerializedName("timestamp")
        public long timestamp;
        @SerializedName("sign")
        public String sign;
    }
}
