/*
 * Callbacks reporting success, failure with a message, or cancellation.
 */
package com.norviza.collect.card.wxapi;

public interface OnResponseListener {
    void onSuccess();

    void onFail(String message);

    void onCancel();
}
