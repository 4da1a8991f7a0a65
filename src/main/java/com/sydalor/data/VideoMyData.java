/*
 * Holds one entry of VideoData's buyList with id, name and picture URL; unlike VideoHotData it has
 * no price field.
 */
package com.sydalor.data;

public class VideoMyData {

    private String id;
    private String name;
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

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
