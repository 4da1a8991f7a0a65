/*
 * Holds one option of an analysed question: its name, title and image URL as strings.
 * AnalysisDataInfo keeps a list of these in its vos field.
 */
package com.sydalor.data;

public class AnalysisDataVos {

    /**
     * All three fields stay null until set; there is no constructor logic or validation.
     */
    private String examQuestionOptionName;
    private String examQuestionOptionTitle;
    private String optionImgUrl;

    public String getExamQuestionOptionName() {
        return examQuestionOptionName;
    }

    public void setExamQuestionOptionName(String examQuestionOptionName) {
        this.examQuestionOptionName = examQuestionOptionName;
    }

    public String getExamQuestionOptionTitle() {
        return examQuestionOptionTitle;
    }

    public void setExamQuestionOptionTitle(String examQuestionOptionTitle) {
        this.examQuestionOptionTitle = examQuestionOptionTitle;
    }

    public String getOptionImgUrl() {
        return optionImgUrl;
    }

    public void setOptionImgUrl(String optionImgUrl) {
        this.optionImgUrl = optionImgUrl;
    }
}
