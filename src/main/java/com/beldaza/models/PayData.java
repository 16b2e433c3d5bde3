/*
 * One order as the game hands it to the SDK. The price is in fen; ex carries the role and order
 * fields that the channel and the reports read, and the result status.
 */
package com.beldaza.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayData {

    private String myOrderId;
    private String productId;
    private String productName;
    /**
     * Price in fen, e.g. 600 for six yuan; an int, unlike the float and double amounts that the
     * analytics plugins take.
     */
    private int productRealPrice;
    private int productCount;
    /**
     * Starts empty, but setEx accepts null, which toJSON treats as an empty map.
     */
    private Map<String, String> ex = new HashMap<String, String>();

    public String getMyOrderId() {
        return myOrderId;
    }

    public void setMyOrderId(String myOrderId) {
        this.myOrderId = myOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductRealPrice() {
        return productRealPrice;
    }

    public void setProductRealPrice(int productRealPrice) {
        this.productRealPrice = productRealPrice;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    /**
     * Returns the live map, so a caller's changes reach later toJSON output and whatever else
     * reads this order.
     */
    public Map<String, String> getEx() {
        return ex;
    }

    public void setEx(Map<String, String> ex) {
        this.ex = ex;
    }

    /**
     * Null strings are left out of the JSON, while the two ints always appear, as 0 when unset.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("myOrderId", myOrderId);
            json.put("productId", productId);
            json.put("productName", productName);
            // For example, price 600 and count 1 give "productRealPrice":600,"productCount":1 as
            // numbers, not strings.
            json.put("productRealPrice", productRealPrice);
            json.put("productCount", productCount);
            // ex becomes a nested JSON object, each value kept as text.
            json.put("ex", new JSONObject(ex == null ? new HashMap<String, String>() : ex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
