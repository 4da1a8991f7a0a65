/*
 * Holds one chapter of a course part: a chapter name and its list of VideoParticularsSectionData
 * sections. VideoParticularsPartData keeps a list of these.
 */
package com.sydalor.data;

import java.util.List;

public class VideoParticularsChapterData {

    private String chapter_name;
    private List<VideoParticularsSectionData> section;

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public List<VideoParticularsSectionData> getSection() {
        return section;
    }

    public void setSection(List<VideoParticularsSectionData> section) {
        this.section = section;
    }
}
