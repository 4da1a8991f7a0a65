/*
 * Holds the innermost level of a course outline, a section name and its section URL, listed under
 * a VideoParticularsChapterData.
 */
package com.sydalor.data;

public class VideoParticularsSectionData {

    private String section_name;
    private String section_url;

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }
}
