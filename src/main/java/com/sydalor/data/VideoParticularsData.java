/*
 * Wraps a course detail reply: an isBuy flag kept as a string rather than a boolean, and the
 * VideoParticularsCourseData it describes.
 */
package com.sydalor.data;

public class VideoParticularsData {

    private String isBuy;
    private VideoParticularsCourseData course;

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public VideoParticularsCourseData getCourse() {
        return course;
    }

    public void setCourse(VideoParticularsCourseData course) {
        this.course = course;
    }
}
