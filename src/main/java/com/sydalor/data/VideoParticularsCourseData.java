/*
 * Holds the course details inside VideoParticularsData: id, name, course_hour, price and content
 * as strings, plus lists of teacher info, audition entries and parts. Parts hold chapters and
 * chapters hold sections, so reaching a section URL means walking the part, chapter and section
 * lists in turn. ProductInfoActivity reads only the name and price.
 */
package com.sydalor.data;

import java.util.List;

public class VideoParticularsCourseData {

    private String id;
    private String name;
    private String course_hour;
    /**
     * A string that ProductInfoActivity passes straight to TextView.setText, so it is shown
     * exactly as received.
     */
    private String price;
    private String content;
    private List<VideoParticularsTeacherinfoData> teacherinfo;
    private List<VideoParticularsAuditionData> audition;
    private List<VideoParticularsPartData> part;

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

    public String getCourse_hour() {
        return course_hour;
    }

    public void setCourse_hour(String course_hour) {
        this.course_hour = course_hour;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<VideoParticularsTeacherinfoData> getTeacherinfo() {
        return teacherinfo;
    }

    public void setTeacherinfo(List<VideoParticularsTeacherinfoData> teacherinfo) {
        this.teacherinfo = teacherinfo;
    }

    public List<VideoParticularsAuditionData> getAudition() {
        return audition;
    }

    public void setAudition(List<VideoParticularsAuditionData> audition) {
        this.audition = audition;
    }

    public List<VideoParticularsPartData> getPart() {
        return part;
    }

    public void setPart(List<VideoParticularsPartData> part) {
        this.part = part;
    }
}
