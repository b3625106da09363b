// Stand-in for the sign-in and billing SDK's order: no registry serves the SDK.
package com.quickgame.android.sdk.bean;

/**
 * Only the order id and extras have getters; the other fields are read only by toString.
 */
public class QGOrderInfo {

    private String orderSubject, productOrderId, extrasParams, goodsId, callbackURL;

    private double amount;

    public void setOrderSubject(String orderSubject) { this.orderSubject = orderSubject; }

    public void setProductOrderId(String productOrderId) { this.productOrderId = productOrderId; }

    public String getProductOrderId() { return productOrderId; }

    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

    public String getExtrasParams() { return extrasParams; }

    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public void setAmount(double amount) { this.amount = amount; }

    public void setCallbackURL(String callbackURL) { this.callbackURL = callbackURL; }

    @Override
    public String toString() {
        return "subject=" + orderSubject + " productOrderId=" + productOrderId + " goodsId=" + goodsId
                + " amount=" + amount + " callbackURL=" + callbackURL + " extras=" + extrasParams;
    }
}
