/*
 * Process-wide state for the logged-in customer and the current category, subject, course and
 * video. It is held in static fields behind static getters and setters, so every caller reads and
 * writes one shared copy. Nothing here saves the values, so after the process is recreated each
 * String reads null and each boolean false until code sets it again. Callers that read before a
 * setter runs must handle null.
 */
package com.sydalor.global;

/**
 * 当前登录用户与所选科目、课程、视频的全局信息
 */
public class CustomerInfo {

    /**
     * Setters store whatever is passed, including null, and overwrite the previous value without
     * any check.
     */
    private static String customerId;
    private static String categoryId;
    private static String categoryName;
    private static String subjectId;
    private static String courseId;
    private static String videoID;
    private static String userID;
    /**
     * The boolean flags read false until their setters are called.
     */
    private static boolean course;
    private static boolean videoParticularsHide;

    public static String getCustomerId() {
        return customerId;
    }

    public static void setCustomerId(String customerId) {
        CustomerInfo.customerId = customerId;
    }

    public static String getCategoryId() {
        return categoryId;
    }

    public static void setCategoryId(String categoryId) {
        CustomerInfo.categoryId = categoryId;
    }

    public static String getCategoryName() {
        return categoryName;
    }

    public static void setCategoryName(String categoryName) {
        CustomerInfo.categoryName = categoryName;
    }

    public static String getSubjectId() {
        return subjectId;
    }

    public static void setSubjectId(String subjectId) {
        CustomerInfo.subjectId = subjectId;
    }

    public static String getCourseId() {
        return courseId;
    }

    public static void setCourseId(String courseId) {
        CustomerInfo.courseId = courseId;
    }

    public static String getVideoID() {
        return videoID;
    }

    public static void setVideoID(String videoID) {
        CustomerInfo.videoID = videoID;
    }

    public static String getUserID() {
        return userID;
    }

    public static void setUserID(String userID) {
        CustomerInfo.userID = userID;
    }

    public static boolean isCourse() {
        return course;
    }

    public static void setCourse(boolean course) {
        CustomerInfo.course = course;
    }

    public static boolean isVideoParticularsHide() {
        return videoParticularsHide;
    }

    public static void setVideoParticularsHide(boolean videoParticularsHide) {
        CustomerInfo.videoParticularsHide = videoParticularsHide;
    }
}
