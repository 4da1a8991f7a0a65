/*
 * Holds one audition URL string of a course, kept in VideoParticularsCourseData's audition list.
 */
package com.sydalor.data;

public class VideoParticularsAuditionData {

    private String audition_url;

    public String getAudition_url() {
        return audition_url;
    }

    public void setAudition_url(String audition_url) {
        this.audition_url = audition_url;
    }
}
