/*
 * Holds one analysed exam question as parsed by AnalysisJsonDataUtils. It has string fields for
 * type, title, image, answers, material, analysis text and image, knowledge point and error rate,
 * plus a list of AnalysisDataVos options. QuestionBankFragment turns each instance in the returned
 * list into one page of its view pager. Every field is a plain getter and setter pair with no
 * checks or defaults, so any field that is never set stays null.
 */
package com.sydalor.data;

import java.util.List;

public class AnalysisDataInfo {

    /**
     * Kept as a plain string. Nothing here converts it to
     * QuestionsViewPagerFragment.ExamQuestionType or checks it against that enum.
     */
    private String examQuestionType;
    private String examQuestionTitle;
    private String imgUrl;
    private String answer;
    private String materialType;
    private String material;
    private String result;
    private String customerAnswer;
    /**
     * The name, title and image URL of each option of this question; null until setVos is called.
     */
    private List<AnalysisDataVos> vos;
    private String analysis;
    private String analysisImg;
    private String knowledge;
    /**
     * Stored as a string rather than a number, so callers must parse it before doing any
     * arithmetic.
     */
    private String errorRate;

    public String getExamQuestionType() {
        return examQuestionType;
    }

    public void setExamQuestionType(String examQuestionType) {
        this.examQuestionType = examQuestionType;
    }

    public String getExamQuestionTitle() {
        return examQuestionTitle;
    }

    public void setExamQuestionTitle(String examQuestionTitle) {
        this.examQuestionTitle = examQuestionTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCustomerAnswer() {
        return customerAnswer;
    }

    public void setCustomerAnswer(String customerAnswer) {
        this.customerAnswer = customerAnswer;
    }

    public List<AnalysisDataVos> getVos() {
        return vos;
    }

    public void setVos(List<AnalysisDataVos> vos) {
        this.vos = vos;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getAnalysisImg() {
        return analysisImg;
    }

    public void setAnalysisImg(String analysisImg) {
        this.analysisImg = analysisImg;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public String getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(String errorRate) {
        this.errorRate = errorRate;
    }
}
