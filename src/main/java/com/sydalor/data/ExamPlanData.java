/*
 * Holds one exam plan entry: exam name, exam start time and application start time.
 * ExamPlanJsonDataUtils produces a list of these, which MainActivity hands to ExamPlanFragment.
 */
package com.sydalor.data;

public class ExamPlanData {

    private String examName;
    /**
     * Times are kept as strings exactly as parsed, with no date conversion.
     */
    private String examStartTime;
    private String applyStartTime;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(String examStartTime) {
        this.examStartTime = examStartTime;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }
}
