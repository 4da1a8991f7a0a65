/*
 * Holds one course entry of VideoData's saleList: id, name, price and picture URL, all as strings.
 */
package com.sydalor.data;

public class VideoHotData {

    private String id;
    private String name;
    /**
     * The price is a string, so it is displayed as received and must be parsed before any
     * arithmetic.
     */
    private String price;
    private String picurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
