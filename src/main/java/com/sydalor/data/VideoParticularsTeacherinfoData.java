/*
 * Holds one teacher's name and introduction text for a course, kept in
 * VideoParticularsCourseData's teacherinfo list.
 */
package com.sydalor.data;

public class VideoParticularsTeacherinfoData {

    private String teacher_name;
    private String teacher_intro;

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_intro() {
        return teacher_intro;
    }

    public void setTeacher_intro(String teacher_intro) {
        this.teacher_intro = teacher_intro;
    }
}
