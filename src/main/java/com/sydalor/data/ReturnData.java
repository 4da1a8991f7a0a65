/*
 * Holds a server reply parsed by ParseJsonUtils. The activities compare getC() with 200, show
 * getM() in a toast when it differs, and pass the data string to a second, type-specific parser.
 */
package com.sydalor.data;

public class ReturnData {

    private int c;
    private String m;
    private String data;
    private String url;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
