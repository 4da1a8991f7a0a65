/*
 * Holds a subject as a string id and name pair, with plain getters and setters and no validation.
 */
package com.sydalor.data;

public class FirstScreenJsonData {

    private String subjectId;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
