/*
 * Groups two course lists: saleList of VideoHotData, which carries a price, and buyList of
 * VideoMyData, which does not. Both lists stay null until set.
 */
package com.sydalor.data;

import java.util.List;

public class VideoData {

    private List<VideoHotData> saleList;
    private List<VideoMyData> buyList;

    public List<VideoHotData> getSaleList() {
        return saleList;
    }

    public void setSaleList(List<VideoHotData> saleList) {
        this.saleList = saleList;
    }

    public List<VideoMyData> getBuyList() {
        return buyList;
    }

    public void setBuyList(List<VideoMyData> buyList) {
        this.buyList = buyList;
    }
}
