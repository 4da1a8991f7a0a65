/*
 * Holds one named part of a course with its list of VideoParticularsChapterData.
 * VideoParticularsCourseData keeps these in its part list.
 */
package com.sydalor.data;

import java.util.List;

public class VideoParticularsPartData {

    private String name;
    private List<VideoParticularsChapterData> chapter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VideoParticularsChapterData> getChapter() {
        return chapter;
    }

    public void setChapter(List<VideoParticularsChapterData> chapter) {
        this.chapter = chapter;
    }
}
