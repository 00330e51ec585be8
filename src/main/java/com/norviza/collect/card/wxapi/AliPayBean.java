/*
 * Gson-mapped payment data: a body string, a numeric order id and an order number.
 */
package com.norviza.collect.card.wxapi;

import com.google.gson.annotations.SerializedName;

public class AliPayBean {
    @SerializedName("body")
    public String body;
    @SerializedName("orderId")
    public Long orderId;
    @SerializedName("orderNo")
    public String orderNo;

}
